/*
 * Builds one hero from its record in GameScreen.fspriteData, holds its stats and status effects,
 * and draws it in one of two layouts. When visible is true it draws a slot card with HP, MP and
 * time bars and an icon grid; when visible is false it draws the large battle figure with a name
 * banner. The constructor reads the record field by field through readShort, which moves dataPos
 * on by two bytes per call, and then loads frame images sized by spriteWidth and spriteHeight.
 * draw reads the shared GameScreen arrays for this slot and advances tick, blinkTicks and
 * shakeOffset on every call, so animation speed follows the call rate.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CharacterSprite {

	 public CharacterSprite(int spriteId, int slot) {
	        try {
	            // Ids above 2 get a 2-entry array and the rest 3; loadImages replaces this array,
	            // so it only stays in use when that load throws.
	            if (spriteId > 2) {
	                this.images     = new Image[2];
	            } else
	                this.images     = new Image[3];
	            this.paused     = false;
	            this.slot       = slot;
	            this.heroId   = spriteId;
	            this.state      = 2;
	            this.name       = GameScreen.fspriteNames[this.heroId];
	            // Records follow a 2-byte header and are fspriteStride bytes apart. With a stride of
	            // 40, sprite 3 starts at byte 122.
	            this.dataPos    = 2 + this.heroId * GameScreen.fspriteStride;
	            // The first short of each record is skipped; the reads after it must keep this
	            // exact order because every call moves dataPos forward by two bytes.
	            this.readShort();
	            this.attackPower    = this.readShort();
	            this.baseHp         = this.readShort();
	            // HP is read into baseHp and copied to maxHp, while MP is read into maxMp and
	            // copied to baseMp, so both pairs start out equal.
	            this.maxHp          = this.baseHp;
	            this.maxMp          = this.readShort();
	            this.baseMp         = this.maxMp;
	            this.dexterity      = this.readShort();
	            // frameLimit does not come from the record: it is fixed at 300 and reads no bytes,
	            // so the position of the next field is unchanged.
	            this.frameLimit     = 300;
	            this.magicPower     = this.readShort();
	            this.critRate       = this.readShort();
	            this.luck           = this.readShort();
	            this.firstItem      = this.readShort();
	            this.firstItemChance = this.readShort();
	            System.out.println("rid = "+this.heroId+" wupin1jilv = "+this.firstItemChance);
	            this.secondItem     = this.readShort();
	            this.secondItemChance = this.readShort();
	            this.bonusC         = this.readShort();
	            this.bonusD         = this.readShort();
	            this.bonusE         = this.readShort();
	            this.bonusF         = this.readShort();
	            this.resistance     = this.readShort();
	            this.agility        = this.readShort();
	            this.unitSkillChance = this.readShort();
	            System.out.println("rid = "+this.heroId+" skill2 = "+this.unitSkillChance);
	            this.unitSkill      = this.readShort();
	            // The five shorts after unitSkill fill skillBonuses[0] to skillBonuses[4] in
	            // order.
	            for (int i = 0; i < 5; i++) {
	                this.skillBonuses[i] = this.readShort();
	            }
	            this.unitBonus      = this.readShort();
	            this.unitBonusTwo   = this.readShort();
	            this.hpGrowth       = this.readShort();
	            this.mpGrowth       = this.readShort();
	            // resetSkillLevels reads no bytes, so calling it here does not shift dataPos
	            // between mpGrowth and spriteWidth.
	            this.resetSkillLevels();
	            this.spriteWidth    = this.readShort();
	            this.spriteHeight   = this.readShort();
	            this.imagePath      = new StringBuffer().append("/fuse/").append(GameScreen.fspriteFolders[this.heroId]).toString();
	            loadImages();
	        } catch (Exception e) {
	            System.out.println(e);
	        }
	    }

	    /**
	     * Clears both columns of all 7 statusEffects rows, which hides every status icon in draw.
	     */
	    public void resetSkillLevels() {
	        for (int i = 0; i < 7; i++) {
	            for (int j = 0; j < 2; j++) {
	                this.statusEffects[i][j] = 0;
	            }
	        }
	    }

	    /**
	     * loaded becomes true even when the cached load throws; in that case images keeps the
	     * array it held before.
	     */
	    public void loadImages() {
	        try {
	            this.images = GameCanvas.loadImagesCached(null, this.imagePath, this.spriteWidth, this.spriteHeight);
	        } catch (Exception ex) {
	            System.out.println(ex);
	        }
	        this.loaded = true;
	    }

	    /**
	     * After this, draw must not run until loadImages has been called again, because several
	     * lines in draw index images directly.
	     */
	    public void releaseImages() {
	        this.images = null;
	        this.loaded = false;
	        System.gc();
	    }

	    public void draw(Graphics g, int offsetX, int offsetY) {
	        // frameTicks is reset here and in loadPortrait, but draw never advances it.
	        if (this.frameTicks > 10000) {
	            this.frameTicks = 0;
	        }
	        if (this.tick > 1000) {
	            this.tick = 0;
	        }
	        this.tick++;
	        g.setColor(0);
	        // Odd offsets are negated before drawing and the end of draw turns the value positive
	        // and takes one off, so setShake(5) draws at -5, +4, -3, +2, -1 and then stops at 0.
	        if (this.shakeOffset % 2 == 1) {
	            this.shakeOffset = -this.shakeOffset;
	        }
	        if (this.visible) {
	            int stripShift = 0;
	            // Hero 1's strip is drawn 10 px further left than the others.
	            if (this.heroId == 1) {
	                stripShift = 10;
	            }
	            int iconX = CharacterSprite.panelX + offsetX + this.shakeOffset;
	            if (this.images != null) {
	                GameCanvas.drawImageIfNotNull(g, this.images[this.imageIndex], CharacterSprite.panelX + offsetX + this.shakeOffset - stripShift, CharacterSprite.panelY + offsetY + 10);
	            }
	            // Each bar scales a value to a pixel width; turnGauge 30 of timeLimit 60 gives
	            // 30*44/60 = 22 px, and HP 120 of 240 gives 25 of 50 px. timeLimit, heroMaxHp and
	            // heroMaxMp for this slot must be nonzero.
	            int timeBarLength = GameScreen.turnGauge[this.slot] * 44 / GameScreen.timeLimit[this.slot];
	            int hpBarLength = GameScreen.heroHp[this.slot] * 50 / GameScreen.heroMaxHp[this.slot];
	            int mpBarLength = GameScreen.heroMp[this.slot] * 50 / GameScreen.heroMaxMp[this.slot];
	            // The face crop is drawn 7 px further left for every hero except hero 0.
	            int faceShift = 7;
	            if (this.heroId == 0) {
	                faceShift = 0;
	            }
	            g.setColor(134, 82, 75);
	            // Cards are laid out 68 px apart from x = 24, so slot 0 starts at 24 and slot 2 at
	            // 160.
	            GameCanvas.drawImageIfNotNull(g, GameScreen.cardImage, 68 * this.slot + 24, 263);
	            GameCanvas.drawImageIfNotNull(g, GameScreen.barBackImage, 68 * this.slot + 24, 279);
	            GameCanvas.drawImageIfNotNull(g, GameScreen.barBackImage, 68 * this.slot + 24, 299);
	            // The text is shifted right by 6 px for each digit the maximum has fewer than 4; a
	            // maximum of 999 moves it 6 px and 9999 does not move it.
	            GameCanvas.drawNumber(g, GameScreen.numberImage, (new StringBuffer()).append(GameScreen.heroHp[this.slot]).append("/").append(GameScreen.heroMaxHp[this.slot]).toString(), (68 * this.slot + 24) + 2 + 6 * (4 - String.valueOf(GameScreen.heroMaxHp[this.slot]).length()), 271, 6, 0);
	            GameCanvas.drawNumber(g, GameScreen.numberImage, (new StringBuffer()).append(GameScreen.heroMp[this.slot]).append("/").append(GameScreen.heroMaxMp[this.slot]).toString(), (68 * this.slot + 24) + 2 + 6 * (4 - String.valueOf(GameScreen.heroMaxMp[this.slot]).length()), 291, 6, 0);
	            // The clip shows only the first timeBarLength pixels of the full bar image, which
	            // draws the gauge without scaling the image.
	            g.setClip(68 * this.slot + 24 + 4 + 1, 264, timeBarLength, 6);
	            GameCanvas.drawImageIfNotNull(g, GameScreen.gaugeBarImage, 68 * this.slot + 24 + 4 + 1, 264);
	            g.setClip(68 * this.slot + 24 + 5, 282, hpBarLength, 4);
	            GameCanvas.drawImageIfNotNull(g, GameScreen.hpBarImage, 68 * this.slot + 24 + 5, 282);
	            g.setClip(68 * this.slot + 24 + 5, 302, mpBarLength, 4);
	            GameCanvas.drawImageIfNotNull(g, GameScreen.mpBarImage, 68 * this.slot + 24 + 5, 302);
	            // Only a 19 by 15 window of frame 0 is shown, as a face crop at the top of the
	            // card.
	            g.setClip(68 * this.slot + 24 + 21, 252, 19, 15);
	            GameCanvas.drawImageIfNotNull(g, this.images[0], (68 * this.slot - faceShift) + 11 + 24, 252);
	            // The clip is restored to a fixed 240 by 320 here, while the other branch uses the
	            // screen size.
	            g.setClip(0, 0, 240, 320);
	            if (this.imageIndex == 0) {
	                iconX += 20;
	                // Icons fill a grid two wide; the third shown icon (iconCount 2) goes to
	                // column 0 one row down, 10 px below the first.
	                int iconCount = 0;
	                for (int row = 0; row < 7; row++) {
	                    // A nonzero column 0 shows the icon. A positive column 1, or row 6, picks
	                    // iconImages[row]; otherwise the alternate at row + 7 is used, so iconImages
	                    // needs 14 entries.
	                    if (this.statusEffects[row][0] != 0) {
	                        if (this.statusEffects[row][1] > 0 || row == 6) {
	                            GameCanvas.drawImageIfNotNull(g, GameScreen.iconImages[row], (iconX + 10) + 10 * (iconCount % 2), (CharacterSprite.panelY + offsetY + 10) + 10 * (iconCount / 2));
	                        } else {
	                            GameCanvas.drawImageIfNotNull(g, GameScreen.iconImages[row + 7], (iconX + 10) + 10 * (iconCount % 2), (CharacterSprite.panelY + offsetY + 10) + 10 * (iconCount / 2));
	                        }
	                        iconCount++;
	                    }
	                }
	            }
	            if (this.showLabel) {
	                // blinkTicks wraps after 1000, and blinkTicks % 6 moves the marker right by 0
	                // to 5 px as it counts.
	                this.blinkTicks++;
	                if (this.blinkTicks > 1000) {
	                    this.blinkTicks = 0;
	                }
	                // The marker appears only when GameScreen.active and GameScreen.autoRun are
	                // both false and frame 0 is showing.
	                if (!GameScreen.active && !GameScreen.autoRun && this.imageIndex == 0) {
	                    GameCanvas.drawImageIfNotNull(g, GameScreen.adImage, CharacterSprite.panelX + offsetX + this.spriteWidth + 1 * (this.blinkTicks % 6), 8 + CharacterSprite.panelY + offsetY + (this.spriteHeight >> 2));
	                }
	            }
	        } else {
	            // This roll is not used, but it still advances the shared Random.
	            int unusedRoll = Math.abs(GameScreen.random.nextInt() % 5) + 1;
	            // The clip shows the sprite from a top line downward. With spriteHeight 40 the
	            // step is 40/20 = 2: flashTicks 12 gives a top at 2*16 = 32, so 8 px show, and
	            // flashTicks 5 gives 2*20 = 40, so nothing shows. Heights under 20 give a step of
	            // 0 and the whole sprite shows.
	            if (this.flashTicks > 0) {
	                if (this.flashTicks > 10 && this.flashTicks < 16) {
	                    g.setClip(CharacterSprite.baseX + offsetX + this.shakeOffset, CharacterSprite.baseY + offsetY + this.spriteHeight / 20 * (20 - (this.flashTicks - 10) * 2), this.spriteWidth, this.spriteHeight - this.spriteHeight / 20 * (20 - (this.flashTicks - 10) * 2));
	                } else {
	                    g.setClip(CharacterSprite.baseX + offsetX + this.shakeOffset, CharacterSprite.baseY + offsetY + this.spriteHeight / 20 * (20 - this.flashTicks + 5), this.spriteWidth, this.spriteHeight - this.spriteHeight / 20 * (20 - this.flashTicks + 5));
	                }
	                GameCanvas.drawImageIfNotNull(g, this.images[this.imageIndex], CharacterSprite.baseX + offsetX + this.shakeOffset, CharacterSprite.baseY + offsetY);
	                // The clip goes back to the full screen so later drawing is not cut off.
	                g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	            } else {
	                GameCanvas.drawImageIfNotNull(g, this.images[this.imageIndex], CharacterSprite.baseX + offsetX + this.shakeOffset, CharacterSprite.baseY + offsetY);
	            }
	            // Same icon rules and two-wide grid as the card, but anchored at offsetX + 2 near
	            // the top left.
	            int i = 0;
	            for (int row = 0; row < 7; row++) {
	                if (this.statusEffects[row][0] != 0) {
	                    if (this.statusEffects[row][1] > 0 || row == 6) {
	                        GameCanvas.drawImageIfNotNull(g, GameScreen.iconImages[row], offsetX + 2 + 10 * (i % 2), (CharacterSprite.panelY + offsetY + 2) + 10 * (i / 2));
	                    } else {
	                        GameCanvas.drawImageIfNotNull(g, GameScreen.iconImages[row + 7], offsetX + 2 + 10 * (i % 2), (CharacterSprite.panelY + offsetY + 2) + 10 * (i / 2));
	                    }
	                    i++;
	                }
	            }
	            if (this.showLabel) {
	                this.blinkTicks++;
	                if (this.blinkTicks > 1000) {
	                    this.blinkTicks = 0;
	                }
	                // The banner width is the name length times the width of its first character,
	                // so name must not be empty; a 4-letter name with 8 px characters gets a frame
	                // 52 px wide.
	                GameCanvas.drawFrame(g, GameCanvas.screenWidth / 2 - this.name.length() * GameCanvas.smallFont.charWidth(this.name.charAt(0)) / 2 - 8, 1, this.name.length() * GameCanvas.smallFont.charWidth(this.name.charAt(0)) + 20, 20, true, false);
	                GameCanvas.drawOutlinedString(g, this.name, GameCanvas.screenWidth / 2 - this.name.length() * GameCanvas.smallFont.charWidth(this.name.charAt(0)) / 2, 2, GameScreen.colorBlack, GameScreen.colorWhite);
	                if (this.imageIndex == 0) {
	                    GameCanvas.drawImageIfNotNull(g, GameScreen.adImage, CharacterSprite.baseX + offsetX + this.spriteWidth + 1 * (this.blinkTicks % 6) - 12, 4 + CharacterSprite.baseY + offsetY + (this.spriteHeight >> 2));
	                }
	            }
	        }
	        // Runs only while shaking: a negative offset turns positive and then drops by one, so
	        // the shake always ends at 0.
	        if (Math.abs(this.shakeOffset) > 0) {
	            this.shakeOffset = Math.abs(this.shakeOffset);
	            this.shakeOffset--;
	        }
	    }

	    /**
	     * A shake still running, with a positive offset, is not restarted or lengthened.
	     */
	    public void setShake(int times) {
	        if (this.shakeOffset <= 0) {
	            this.shakeOffset = times;
	        }
	    }

	    /**
	     * Sets startTicks and resets animState and startFrame; nothing changes when
	     * GameCanvas2.checkChecksum19() is true.
	     */
	    public void startAnimation(int times) {
	if (GameCanvas2.checkChecksum19())
	{
		return;
	}
	        this.startTicks = times;
	        this.animState = 0;
	        this.startFrame = 0;
	    }

	    /**
	     * Drops the portrait and resets waitTicks, unless GameCanvas2.checkChecksum15() is true,
	     * in which case nothing changes.
	     */
	    public void clearPortrait() {
	if (GameCanvas2.checkChecksum15())
	{
		return;
	}
	        this.portrait = null;
	        this.portraitReady = false;
	        System.gc();
	        this.waitTicks = 0;
	    }

	    /**
	     * Each case tries mainLoader first and falls back to commonArchive. Ids other than 0 to 2
	     * keep the current portrait, yet portraitReady is still set to true.
	     */
	    public void loadPortrait(int portraitId) {
	        switch (portraitId) {
	            case 0:
	                this.portrait = GameScreen.mainLoader.getImage(this.portraitPath);
	                if (this.portrait == null) {
	                    this.portrait = GameScreen.commonArchive.getImage(this.portraitPath);
	                }
	                this.frameTicks = 0;
	                break;
	            case 1:
	                this.portrait = GameScreen.mainLoader.getImage("/a2.png");
	                if (this.portrait == null) {
	                    this.portrait = GameScreen.commonArchive.getImage("/a2.png");
	                }
	                this.frameTicks = 0;
	                break;
	            case 2:
	                this.portrait = GameScreen.mainLoader.getImage("/a3.png");
	                if (this.portrait == null) {
	                    this.portrait = GameScreen.commonArchive.getImage("/a3.png");
	                }
	                this.frameTicks = 0;
	                break;
	            default:
	        }
	        this.portraitReady = true;
	    }

	    /**
	     * Combines two bytes high-first into an unsigned value from 0 to 65535; the bytes 0x01 and
	     * 0x2C give 256 + 44 = 300.
	     */
	    public int readShort() {
	        try {
	            byte highByte = GameScreen.fspriteData[this.dataPos];
	            this.dataPos++;
	            byte lowByte = GameScreen.fspriteData[this.dataPos];
	            this.dataPos++;
	            return (highByte & 0xFF) << 8 | lowByte & 0xFF;
	        } catch (Exception ex) {
	            return 0;
	        }
	    }

	    int imageIndex = 0;

	    int level;
	    int slot;
	    String name;
	    int maxHp;
	    int baseHp;
	    int baseAttack;
	    int maxMp;
	    int baseMp;
	    int mpCost;
	    int dexterity;
	    int frameLimit;
	    int waitLimit = 300;
	    int defense;
	    int evade;
	    int luck;
	    int speed;
	    int critRate;
	    int magicPower;
	    int kind;
	    public int state;
	    int agility;
	    int resistance;
	    int unitSkillChance;
	    int unitSkill;
	    int firstItem;
	    int firstItemChance;
	    int secondItem;
	    int secondItemChance;

	    int[] skillLevels = new int[7];
	    int unitBonus;
	    int unitBonusTwo;
	    int hpGrowth;
	    int mpGrowth;
	    int flashTicks;
	    int rate;
	    int spriteRate;
	    int fuseLevel;
	    int spriteCount;
	    int cost;
	    int spriteOffset;
	    int bonusB;
	    int bonusC;
	    int bonusD;
	    int bonusE;
	    int bonusF;
	    int[][] statusEffects = new int[7][2];
	    int[][] skillBase = new int[7][2];

	    String portraitPath;
	    int heroId;
	    int dataPos;
	    boolean dirty;
	    boolean hasPortrait;

	    public static final String FUSE_ROOT = "/fuse"; 

	    public static final byte ANIM_IDLE = 1;

	    int spriteWidth;
	    int spriteHeight;
	    String imagePath;

	    String caption;

	    Image[] images;
	    int frameTicks;
	    int tick;

	    int offsetA;
	    int offsetB;
	    /**
	     * Its sign alternates from frame to frame during a shake, and draw counts its size down to
	     * 0.
	     */
	    int shakeOffset;
	    int pulse;

	    boolean portraitReady;
	    Image portrait;

	    public static int baseX = 30;
	    public static int panelX = 184;
	    public static int panelY = 120;
	    public static int baseY = 120;

	    public boolean visible = false;
	    public boolean showLabel = false;
	    public int blinkTicks;

	    public boolean isDead;
	    public int waitTicks = 0;

	    public byte typeCode;

	    public boolean active;

	    public Image frameImage;

	    public boolean paused;

	    int attackPower      = 10;
	    public int[] skillBonuses    = new int[5];
	    boolean loaded      = false;

	    public static byte FRAME_W  = 8;
	    public static byte FRAME_H  = 8;
	    public static byte SCALE_X  = 2;
	    public static byte SCALE_Y  = 2;
	    int startFrame      = 0;

	    byte animState     = 0;
	    int lastFrame       = 0;
	    int startTicks         = 0;
	    int[] frameOrder   = {0, 1, 0, 2};
	    boolean looping     = false;
	    boolean hidden      = false;
}
