/*
 * Builds one map sprite from its record in GameScreen.npcSpriteData, loads its frame strip, and
 * then moves, hit-tests and draws it. The constructor reads the sprite's size, animation layout,
 * walk step and hit box through readShort and keeps base copies of them. It then loads the images
 * and calls setState(0) and resetState. setState swaps the image set between full-size, small and
 * flipped forms and shifts posX/posY and scrollX/scrollY by hit-box offsets. draw picks a frame
 * from actionType, columns and frameTick, and advances the walk cycle only when the position has
 * changed since the last draw, which lastX and lastY carry between calls.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ItemSprite {
    public ItemSprite(int slot, int row) {
        
        this.row            = row;
        this.slot           = slot;
        this.spriteName     = GameScreen.npcNames[this.slot];
        // Records follow a 2-byte header; with a spriteStride of 20, slot 2 starts at byte 42.
        this.dataPos        = 2 + this.slot * GameScreen.spriteStride;
        // The record's first short is skipped; the remaining reads must keep this order because
        // each one moves dataPos on by two bytes.
        this.readShort();
        this.attackValue    = this.readShort();
        // Chained assignments keep base copies (baseImageWidth, baseImageHeight, baseWalkStep,
        // baseHitX, baseHitY, baseHitWidth, baseHitHeight). setState 3 and 4 restore the working
        // values from them after state 2 overwrites those values.
        this.baseImageWidth      = this.imageWidth = this.readShort();
        this.baseImageHeight     = this.imageHeight = this.readShort();
        this.pattern        = this.readShort();
        this.columns        = this.readShort();
        this.baseWalkStep       = this.walkStep = this.readShort();
        this.baseHitX = this.hitX   = this.readShort();
        this.baseHitY = this.hitY   = this.readShort();
        this.baseHitWidth = this.hitWidth       = this.readShort();
        this.baseHitHeight = this.hitHeight         = this.readShort();
        this.path           = new StringBuffer().append("/useplay/").append(GameScreen.npcFolders[this.slot]).toString();
        this.loadImages();
        // setState(0) sets frameTick to 1, and resetState then puts the sprite at the origin
        // facing actionType 7 with canMove and active both true.
        this.setState(0);
        this.resetState();
    }

    public void loadImages() {
        // Loaded images are kept, so releaseImages must run first to force a fresh load.
        if (this.images != null) {
            return;
        }
        // Slot 0 is not loaded while GameScreen.isGameOver is set, which leaves images null with
        // loadedImages true; draw reads images.length, so it must not run in that case.
        if (this.slot != 0 || !GameScreen.isGameOver) {
            this.images = GameCanvas.loadImagesCached(null, this.path, this.imageWidth, this.imageHeight);
        }
        this.loadedImages = true;
    }

    public void releaseImages() {
        this.images = null;
        this.loadedImages = false;
        System.gc();
    }

    public void resetState() {
        this.scrollX        = 0;
        this.scrollY        = 0;
        this.posY           = 0;
        this.posX           = 0;
        // With actionType 7, draw adds no row or column offset, so frame 0 is shown unless columns
        // is 4.
        this.actionType      = 7;
        this.canMove        = true;
        this.active       = true;
    }

    public void setDelay(int ticks) {
        // A delay that is still running, with a positive value, is not replaced.
        if (this.delay <= 0) {
            this.delay = ticks;
        }
    }

    public void draw(Graphics g, int offsetX, int offsetY) {
        if (this.frameTick > 9999) {
            this.frameTick = 0;
        }

        // In this case nothing is drawn and only the position is recorded.
        if (this.active && this.pattern == 4 && this.columns == 1 && GameScreen.gameId == 11) {
            int frameIndex = (this.frameTick) % this.columns;
        } else {
            int idx = 0;
            // idx stays 0 while the sprite has not moved since the last draw, so a sprite standing
            // still shows the first frame of its row.
            if (this.lastX != this.posX || this.lastY != this.posY) {
                idx = (this.frameTick) % this.columns;
            }
            // three-frame sprites pick their frame from the damage frame table
            if (this.columns == 3) {
                // This strip indexes damageFrames with 0 on even ticks and 2 on odd ticks, except
                // tick 1, which uses 1; ticks 1, 3 and 4 give indices 1, 2 and 0.
                if (this.path.equals("/useplay/r0zz.i")) {
                    int step = (this.frameTick) % 2;
                    if (step == 1) {
                        step = 2;
                    }
                    if (this.frameTick == 1) {
                        step = 1;
                    }
                    idx = GameScreen.damageFrames[step];
                } else {
                    // frameTick % 4 reads damageFrames[0] to damageFrames[3], so that table needs
                    // at least four entries.
                    idx = GameScreen.damageFrames[(this.frameTick) % (this.columns + 1)];
                }
            }

            int frameIndex = 0;
            // Each direction owns one row of columns frames, so the frame is the row times columns
            // plus idx; actionType 3 with 3 columns and idx 1 gives 2*3 + 1 = 7.
            switch (this.actionType) {
                case 1:
                    frameIndex += idx;
                    if (this.pattern == 1) {
                        frameIndex = 0;
                    }
                    break;
                case 2:
                    frameIndex += 1 * this.columns + idx;
                    break;
                case 3:
                    frameIndex += 2 * this.columns + idx;
                    break;
                case 4:
                    frameIndex += 3 * this.columns + idx;
                    break;
            }

            // Clamping to the last image keeps a short strip from being indexed past its end.
            if (frameIndex >= this.images.length) {
                frameIndex = this.images.length - 1;
            }
            
            // A 4-column strip ignores direction and loops frames 0 to 3 on frameTick alone.
            if (this.columns == 4) {
                frameIndex = this.frameTick % 4;
            }
            
            if (!this.hidden) {
                GameCanvas.drawImageIfNotNull(g, this.images[frameIndex], this.posX + offsetX, this.posY + offsetY);
            }

            // An effectTicks of -1 loops the overlay on frameTick with no end, while a positive
            // value counts down by one per draw and picks the image from the ticks left.
            if (this.effectTicks > 0 || this.effectTicks == -1) {
                int overlayWidth = GameScreen.portraitImages[0].getWidth();
                int overlayHeight = GameScreen.portraitImages[0].getHeight();
                // The overlay is centred above the sprite; with imageWidth 16 and an overlay 10
                // wide, it starts 8 - 5 = 3 px right of posX and 2 px above the top.
                int overlayX = this.posX + offsetX + this.imageWidth / 2 - overlayWidth / 2;
                int overlayY = this.posY + offsetY - 2 - overlayHeight;
                if (this.hidden) {
                    overlayX = this.posX + offsetX - overlayWidth / 2;
                    overlayY = this.posY + offsetY + overlayHeight / 2;
                }
                GameCanvas.drawImageIfNotNull(g, GameScreen.portraitImages[(this.effectTicks == -1 ? this.frameTick : this.effectTicks) % GameScreen.portraitImages.length], overlayX + 12, overlayY + 10);
                if (this.effectTicks > 0) {
                    this.effectTicks--;
                    if (this.effectTicks < 0) {
                        this.effectTicks = 0;
                    }
                }
            }
            
        }
        // These saved values let the next draw tell whether the sprite moved.
        this.lastX = this.posX;
        this.lastY = this.posY;
    }

    /**
     * scrollX follows posX and scrollY follows posY, and each is moved by the same step as its
     * position. setState keeps the same pairing. A step is not taken from the edge of the box
     * l, t, r, b that posX/posY keep to, as in Sprite2.moveWithin.
     */
    public void moveStep(int dir, int l, int t, int r, int b) {
        if (dir == 1 && this.posY <= t || dir == 2 && this.posX >= r || dir == 3 && this.posY >= b || dir == 4 && this.posX <= l) {
            return;
        }
        switch (dir) {
            case 1:
                this.scrollY -= this.walkStep;
                break;
            case 2:
                this.scrollX += this.walkStep;
                break;
            case 3:
                this.scrollY += this.walkStep;
                break;
            case 4:
                this.scrollX -= this.walkStep;
                break;
        }
        this.moveBy(dir);
    }

    /**
     * Moves by walkStep with 1 up, 2 right, 3 down and 4 left and no bounds check; nothing happens
     * when GameCanvas2.checkChecksum19() is true.
     */
    public void moveBy(int dir) {
	if (GameCanvas2.checkChecksum19())
	{
		return;
	}
        switch (dir) {
            case 1:
                this.posY -= this.walkStep;
                break;
            case 2:
                this.posX += this.walkStep;
                break;
            case 3:
                this.posY += this.walkStep;
                break;
            case 4:
                this.posX -= this.walkStep;
                break;
        }
    }

    /**
     * Uses an inclusive box from (posX+hitX, posY+hitY), hitWidth wide and hitHeight tall, so
     * hitX 3 and hitWidth 4 cover posX+3 to posX+7. Never hits while canMove is false.
     */
    public boolean containsPoint(int x, int y) {
        if (this.canMove) {
            if (x >= this.posX + this.hitX && y >= this.posY + this.hitY && x <= this.posX + this.hitX + this.hitWidth && y <= this.posY + this.hitY + this.hitHeight) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Values 1 to 8 set actionType, and any other value is ignored. The diagonals also store their
     * two step directions in directions, using moveBy's numbering: 5 is up and left, 6 up and
     * right, 7 down and left, 8 down and right.
     */
    public void setDirection(int dir) {
	if (GameCanvas2.checkChecksum19())
	{
		return;
	}
        switch (dir) {
            case 1:
                this.actionType = 1;
                break;
            case 2:
                this.actionType = 2;
                break;
            case 3:
                this.actionType = 3;
                break;
            case 4:
                this.actionType = 4;
                break;
            case 5:
                this.actionType = 5;
                this.directions[0] = 1;
                this.directions[1] = 4;
                break;
            case 6:
                this.actionType = 6;
                this.directions[0] = 1;
                this.directions[1] = 2;
                break;
            case 7:
                this.actionType = 7;
                this.directions[0] = 3;
                this.directions[1] = 4;
                break;
            case 8:
                this.actionType = 8;
                this.directions[0] = 3;
                this.directions[1] = 2;
                break;
        }
    }

    /**
     * Straight directions are reversed: 1 and 3 swap, and 2 and 4 swap.
     */
    public void setDirectionMapped(int dir) {
        switch (dir) {
            case 1:
                this.setDirection(3);
                break;
            case 2:
                this.setDirection(4);
                break;
            case 3:
                this.setDirection(1);
                break;
            case 4:
                this.setDirection(2);
                break;
            // The diagonal is reversed in actionType, but directions is then overwritten with the
            // pair of the input; dir 5 ends with actionType 8 and directions {1, 4}.
            case 5:
                this.setDirection(8);
                this.directions[0] = 1;
                this.directions[1] = 4;
                break;
            case 6:
                this.setDirection(7);
                this.directions[0] = 1;
                this.directions[1] = 2;
                break;
            case 7:
                this.setDirection(6);
                this.directions[0] = 3;
                this.directions[1] = 4;
                break;
            case 8:
                this.setDirection(5);
                this.directions[0] = 3;
                this.directions[1] = 2;
                break;
        }
    }

    /**
     * Cases 2, 3, 4 and 8 reload images and then set state back to 0 without running case 0 again,
     * so frameTick is not reset. Other values are stored as they are.
     */
    public void setState(int st) {
        this.state = st;
        switch (this.state) {
            case 0:
                this.frameTick = 1;
                break;
            case 1:
                this.frameCounter = this.walkStep;
                break;
            case 2:
                // savedAction is set only by states 5 and 6, so before either of them has run,
                // this sets actionType to 0.
                this.actionType = this.savedAction;
                this.smallForm = true;
                this.imageWidth = 11;
                this.imageHeight = 16;
                if (this.slot == 2) {
                    this.imageWidth = 16;
                }
                
                // The small set is loaded from "/useplay/r<slot>Small.i" with 11 by 16 frames, or
                // 16 by 16 for slot 2.
                this.images = GameCanvas.loadImagesCached(null, new StringBuffer().append("/useplay/r").append(this.slot).append("Small.i").toString(), this.imageWidth, this.imageHeight);
                // The position moves onto the old hit box; with hitX 5 and hitY 20, posX gains 5
                // and posY gains 18, and scrollX/scrollY move by the same amounts.
                this.posX += this.hitX;
                this.posY += this.hitY - 2;
                this.scrollX += this.hitX;
                this.scrollY += this.hitY - 2;
                this.walkStep = 4;
                this.hitX = 3;
                this.hitY = 8;
                this.hitWidth = 4;
                this.hitHeight = 1;
                this.columns = 2;
                this.state = 0;
                break;
            case 3:
                // path changes only when flipped; otherwise the current path is reloaded at the
                // base size.
                if (this.flipped) {
                    this.path = new StringBuffer().append("/useplay/r").append(this.slot).append("zz_1.i").toString();
                }
                this.actionType = this.savedAction;
                this.smallForm = false;
                this.imageWidth = this.baseImageWidth;
                this.imageHeight = this.baseImageHeight;
                this.images = GameCanvas.loadImagesCached(null, this.path, this.imageWidth, this.imageHeight);
                // This shift is not the reverse of state 2: with hitY equal to baseHitY at 12,
                // state 2 adds 10 to posY and this subtracts 7, so posY ends 3 px lower than
                // before.
                this.posX -= this.baseHitX;
                this.posY -= this.baseHitY - 5;
                this.scrollX -= this.baseHitX;
                this.scrollY -= this.baseHitY - 5;

                this.hitX = this.baseHitX;
                this.hitY = this.baseHitY;
                this.walkStep = this.baseWalkStep;
                
                this.hitWidth = this.baseHitWidth;
                this.hitHeight = this.baseHitHeight;

                this.columns = 3;
                this.state = 0;
                break;
            case 4:
                this.imageWidth = this.baseImageWidth;
                this.imageHeight = this.baseImageHeight;
                if (this.flipped) {
                    this.path = new StringBuffer().append("/useplay/r").append(this.slot).append("zz.i").toString();
                } else {
                    this.path = new StringBuffer().append("/useplay/r").append(this.slot).append(".i").toString();
                }
                this.images = GameCanvas.loadImagesCached(null, this.path, this.imageWidth, this.imageHeight);
                // This shift is undone only in the small form, and it reverses state 2 exactly
                // when hitX and hitY held their base values.
                if (this.smallForm) {
                    this.posX -= this.baseHitX;
                    this.posY -= this.baseHitY - 2;
                    this.scrollX -= this.baseHitX;
                    this.scrollY -= this.baseHitY - 2;
                    this.smallForm = false;
                }

                this.hitX = this.baseHitX;
                this.hitY = this.baseHitY;
                this.walkStep = this.baseWalkStep;
                this.hitWidth = this.baseHitWidth;
                this.hitHeight = this.baseHitHeight;

                this.columns = 3;
                this.state = 0;
                break;
            case 5:
                // States 5 and 6 are handled the same way: the facing is saved for a later restore
                // and phase is set to 16.
                this.savedAction = this.actionType;
                this.phase = 16;
                break;
            case 6:
                this.savedAction = this.actionType;
                this.phase = 16;
                break;
            case 8:
                // Full-size and flipped loads r<slot>zz.i, while the small form flipped loads
                // r<slot>Smallz.i. Unflipped drops the z.
                String flipSuffix = "";
                if (this.flipped) {
                    flipSuffix = "z";
                }
                if (this.smallForm) {
                    this.path = new StringBuffer().append("/useplay/r").append(this.slot).append("Small").append(flipSuffix).append(".i").toString();
                } else {
                    this.path = new StringBuffer().append("/useplay/r").append(this.slot).append(flipSuffix).append(flipSuffix).append(".i").toString();
                }
                this.images = GameCanvas.loadImagesCached(null, this.path, this.imageWidth, this.imageHeight);
                this.state = 0;
                break;
        }
    }

    /**
     * Unlike the hero reader, this has no catch, so reading past the end of npcSpriteData throws
     * an ArrayIndexOutOfBoundsException.
     */
    public int readShort() {
        byte highByte = GameScreen.npcSpriteData[this.dataPos];
        this.dataPos++;
        byte lowByte = GameScreen.npcSpriteData[this.dataPos];
        this.dataPos++;
        return (highByte & 0xFF) << 8 | lowByte & 0xFF;
    }
    boolean active;
    boolean canMove;
    public static final byte SPEED = 1;
    byte savedAction;
    int imageHeight;
    int imageWidth;
    int pattern;
    int columns;
    int walkStep;
    byte actionType;
    int aimDir;
    String path;
    String label;
    String caption;
    int hpCurrent;
    int posX;
    int posY;
    int jumpY;
    int delay;
    int mpValue;
    int scrollX;
    int scrollY;
    int spareY;
    int hitX;
    int hitY;
    int hitWidth;
    int hitHeight;
    int frameTick;
    Image[] images;
    Image[] altImages;
    int lastX;
    int lastY;
    boolean loadedImages = false;
    public boolean selected;
    public boolean locked = false;
    public int angle;
    public int effectTicks;
    public boolean hidden;
    public int offsetX;
    public int offsetY;
    public static int baseX = 30;
    public static int panelX = 184;
    public static int panelY = 120;
    public static int baseY = 120;
    public boolean unusedFlag = false;
    public static final int STATE_IDLE = 0;
    public static final int STATE_FORWARD = 1;
    public static final int STATE_BACK = 2;
    public static final int STATE_LEFT = 3;
    public static final int STATE_RIGHT = 4;
    public static final int STATE_ATTACK = 5;
    public static final int STATE_HURT = 6;
    public static final int STATE_DEAD = 7;
    public static final int STATE_CAST = 8;
    public int state = ItemSprite.STATE_IDLE;
    public int phase;
    public int actionIndex = 0;
    public int moveCount;
    public int frameCounter = 0;
    public boolean flipped = false;
    public boolean smallForm = false;
    int row;
    public int baseImageWidth;
    public int baseImageHeight;
    public int baseHitX;
    public int baseHitY;
    public int baseHitWidth;
    public int baseHitHeight;
    int slot;
    public int baseWalkStep;
    public int pathIndex;
    public int pathLength;
    /**
     * Holds the two step directions of a diagonal facing, for example {3, 2} for down and right.
     */
    public byte[] directions = new byte[2];
    String spriteName;
    int attackValue;
    int dataPos;
    public static final String RESOURCE_ROOT = "/useplay";
}
