/*
 * The constructor reads the frame size, animation layout, step and hit box as shorts through
 * readShort, builds the folder path and loads frames through loadImages. Each draw call advances
 * tickCounter only when the origin moved since the previous draw. It then paints a shadow ellipse,
 * picks a frame from direction and tickCounter, lifts the frame by any bounce or queued jump, and
 * overlays the first GameScreen portrait image while flashTimer is set. moveWithin and move shift
 * the two coordinate pairs by stepSize, and contains tests a point against the hit box placed at
 * the origin.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animated sprite. Its parameters come from the record at index in GameScreen.spriteData, and
 * its frames come from a resource archive.
 */
public class Sprite2 {

    public int charIndex = 0;
    public int cursorState;
    int entryIndex;
    String entryName;
    String sourceName;
    int index;
    /**
     * Byte position in GameScreen.spriteData. Each readShort advances it by two.
     */
    int readPos;
    boolean flipEnabled;
    boolean active;
    public static final byte DEFAULT_STEP = 1;
    public static final String BASE_PATH = "/useplay";
    int frameWidth;
    int frameHeight;
    int animType;
    int framesPerDir;
    int stepSize;
    public boolean visible;
    String pathPrefix;
    String label;
    /**
     * moveWithin checks posX/posY against its bounds. move shifts originX/originY, and draw and
     * contains use originX/originY.
     */
    int posX;
    int posY;
    int spanX;
    int spanY;
    int originX;
    int originY;
    int delay;
    byte direction;
    Image[] frames;
    int hitOffsetX;
    int hitOffsetY;
    int hitWidth;
    int hitHeight;
    int tickCounter;
    int spareX;
    int lastPosX;
    int lastPosY;
    int maxWait;
    int spareY;
    public boolean hidden = false;
    public boolean locked = false;
    public int score;
    /**
     * Above zero, it counts down by one per draw while the marker image shows. At -1 the marker
     * stays shown.
     */
    public byte flashTimer;
    public boolean paused;
    public boolean vertical;
    public int speed = 14;
    public int level;
    boolean loaded = false;
    /**
     * Jump tuning: pixels gained per tick while rising, pixels lost per tick while falling, ticks
     * to the peak and ticks of the fall.
     */
    public static byte jumpRise = 5;
    public static byte jumpFall = 5;
    public static byte jumpPeak = 2;
    public static byte jumpEnd = 2;
    int phaseTicks = 0;
    byte phase = 0;
    int peakHeight = 0;
    int pendingJumps = 0;
    /**
     * Frame offsets within a direction's block, giving a 0, 1, 0, 2 walk cycle.
     */
    int[] frameOrder = {0, 1, 0, 2};
    boolean dead = false;
    boolean hasTarget = false;
    boolean blocked = false;

    public Sprite2(int idx, int unused) {
        index = idx;
        entryName = GameScreen.spriteNames[index];
        // Records follow a 2-byte prefix and lie GameScreen.spriteRecordSize bytes apart. The
        // first short of each record is read and discarded.
        readPos = 2 + (index * GameScreen.spriteRecordSize);
        readShort();
        frameWidth = readShort();
        frameHeight = readShort();
        animType = readShort();
        framesPerDir = readShort();
        stepSize = readShort();
        hitOffsetX = readShort();
        hitOffsetY = readShort();
        hitWidth = readShort();
        hitHeight = readShort();
        pathPrefix = new StringBuffer().append("/useplay/").append(GameScreen.spriteFolders[index]).toString();

        loadImages();
        resetState();
    }

    public void loadImages() {
        // Returns when GameCanvas2.checkChecksum19() reports true, leaving loaded false.
        if (GameCanvas2.checkChecksum19()) {
            return;
        }
        ResourceArchive2 arc = GameScreen.mainLoader;
        // commonArchive is used when it holds the path, and also whenever mainLoader is null. A
        // miss there makes findEntry print a not-found line.
        if (GameScreen.commonArchive.findEntry(pathPrefix) >= 0) {
            arc = GameScreen.commonArchive;
        }
        if (GameScreen.mainLoader == null) {
            arc = GameScreen.commonArchive;
        }
        // Sprite 0 skips loading while GameScreen.isGameOver is set, yet loaded still becomes
        // true.
        if (index != 0 || !GameScreen.isGameOver) {
            frames = GameCanvas.loadImagesCached(arc, pathPrefix, frameWidth, frameHeight);
        }
        loaded = true;
    }

    public void unloadImages() {
        if (GameCanvas2.checkChecksum15()) {
            return;
        }
        frames = null;
        loaded = false;
        System.gc();
    }

    public void resetState() {
        originX = posX = 0;
        originY = posY = 0;
        active = true;
        flipEnabled = true;
        direction = 1;
    }

    public void setWait(int delay) {
        // Takes effect only while maxWait is not positive, so a later call cannot replace an
        // earlier positive value.
        if (maxWait <= 0) {
            maxWait = delay;
        }
    }

    public void queueJumps(int count) {
        // Replaces any queued count and restarts the arc from its ground phase.
        pendingJumps = count;
        phase = 0;
        phaseTicks = 0;
    }

    public void draw(Graphics gc, int xOff, int yOff) {
        // Sprite 0 is drawn even when loaded is false.
        if (!loaded && index != 0) {
            return;
        }
        if (tickCounter > 9999) {
            tickCounter = 0;
        }
        // The animation only advances while originX/originY differ from the position stored at
        // the end of the previous draw.
        if (lastPosX != originX || lastPosY != originY) {
            tickCounter += GameScreen.animationStep;
        }
        // The shadow is a black ellipse over the hit box, moved 2 pixels down and 2 pixels
        // shorter.
        int shadowX = (originX + xOff) + hitOffsetX;
        int shadowY = (originY + yOff) + hitOffsetY;
        // For sprite 0 after game over, frames 0, 1, 0, 2 cycle while it moves and frame 0 shows
        // while it stands. No jump or marker is drawn.
        if (index == 0 && GameScreen.isGameOver) {
            gc.setColor(0);
            gc.fillArc(shadowX, shadowY + 2, hitWidth, hitHeight - 2, 0, 360);
            int frameIdx = 0;
            if (lastPosX != originX || lastPosY != originY) {
                frameIdx = frameOrder[tickCounter % 4];
            }
            GameCanvas.drawSprite(gc, frames[frameIdx], originX + xOff, originY + yOff, 0);
            lastPosX = originX;
            lastPosY = originY;
            return;
        }
        gc.setColor(0);
        gc.fillArc(shadowX, shadowY + 2, hitWidth, hitHeight - 2, 0, 360);
        int yBounce = 0;
        // Only in game 11, for animType 4 with one frame per direction, the sprite rises 1 pixel
        // on odd ticks.
        if (flipEnabled && (animType == 4 && framesPerDir == 1) && GameScreen.gameId == 11) {
            yBounce = tickCounter % 2;
        }
        int frameStep = 0;
        if (lastPosX != originX || lastPosY != originY) {
            // With three frames per direction, the 0, 1, 0, 2 cycle is used. Any other count adds
            // one more tick and indexes frameOrder with tickCounter % framesPerDir, which stays
            // inside frameOrder only for counts of at most 4.
            if (framesPerDir == 3) {
                frameStep = tickCounter % 4;
            } else {
                tickCounter++;
                frameStep = tickCounter % framesPerDir;
            }
        }
        // Stays 0 when direction is outside 1 to 4.
        int frame = 0;
        int mirror = 0;

        // Directions 1 to 4 each own a block of framesPerDir frames. Example: framesPerDir 3,
        // direction 3 and frameStep 3 give 6 + 2 = 8. An index past the end is clamped to the last
        // frame.
        switch (direction) {
            case 1:
                frame = 0 + frameOrder[frameStep];
                mirror = 0;
                break;
            case 2:
                frame = 1 * framesPerDir + frameOrder[frameStep];
                break;
            case 3:
                frame = 2 * framesPerDir + frameOrder[frameStep];
                break;
            case 4:
                frame = 3 * framesPerDir + frameOrder[frameStep];
                mirror = 0;
                break;
        }
        if (frame >= frames.length) {
            frame = frames.length - 1;
        }
        // A vertical sprite is not drawn here; only its marker below may be.
        if (!vertical) {
            // The arc advances one tick per draw. With the default settings the lift over five
            // draws is 0, 5, 10, 5, 0. Phase 1 rises by jumpRise until jumpPeak, then phase 3
            // starts at peakHeight and falls by jumpFall until jumpEnd. Each arc takes one pending
            // jump at its start, and the block is skipped once the count is zero.
            if (pendingJumps > 0) {
                phaseTicks++;
                if (phase == 0) {
                    pendingJumps--;
                    phase = 1;
                    phaseTicks = 0;
                }
                if (phase == 1) {
                    if (phaseTicks == jumpPeak) {
                        phase = 3;
                        peakHeight = phaseTicks * jumpRise;
                        phaseTicks = 0;
                    }
                    yBounce += phaseTicks * jumpRise;
                }
                if (phase == 3) {
                    yBounce += peakHeight - phaseTicks * jumpFall;
                    if (phaseTicks == jumpEnd) {
                        phase = 0;
                        phaseTicks = 0;
                    }
                }
            }

            // yBounce is subtracted, so a positive value lifts the sprite.
            GameCanvas.drawSprite(gc, frames[frame], originX + xOff, originY + yOff - yBounce, mirror);
        }
        // The marker's bottom sits 2 pixels above the lifted origin, centred over frameWidth. For
        // a vertical sprite it is centred on originX, with its top half its height below the
        // origin.
        if (flashTimer > 0 || flashTimer == -1) {
            int w = GameScreen.portraitImages[0].getWidth();
            int h = GameScreen.portraitImages[0].getHeight();
            int x = (originX + xOff) + (frameWidth / 2) - (w / 2);
            int y = ((originY + yOff) - yBounce) - 2 - h;
            if (vertical) {
                x = (originX + xOff) - (w / 2);
                y = ((originY + yOff) - yBounce) + (h / 2);
            }
            GameCanvas.drawSprite(gc, GameScreen.portraitImages[0], x, y, 0);
            if (flashTimer > 0) {
                flashTimer--;
                if (flashTimer < 0) {
                    flashTimer = 0;
                }
            }
        }
        // Saved so that the next draw can tell whether the origin changed.
        lastPosX = originX;
        lastPosY = originY;
    }

    /**
     * Directions 1 to 4 decrease Y, increase X, increase Y and decrease X. The bound is tested
     * before the step, so the position can pass it by up to stepSize - 1. Example: posY 3, minY 0
     * and stepSize 5 end at -2.
     */
    public void moveWithin(int direction, int minX, int minY, int maxX, int maxY) {
        switch (direction) {
            case 1:
                if (posY > minY) {
                    posY -= stepSize;
                    move(direction);
                }
                break;
            case 2:
                if (posX < maxX) {
                    posX += stepSize;
                    move(direction);
                }
                break;
            case 3:
                if (posY < maxY) {
                    posY += stepSize;
                    move(direction);
                }
                break;
            case 4:
                if (posX > minX) {
                    posX -= stepSize;
                    move(direction);
                }
                break;
        }
    }

    public void move(int direction) {
        // Returns without moving when checkChecksum15 reports true, even after moveWithin has
        // already changed posX or posY.
        if (GameCanvas2.checkChecksum15()) {
            return;
        }
        switch (direction) {
            case 1:
                originY -= stepSize;
                break;
            case 2:
                originX += stepSize;
                break;
            case 3:
                originY += stepSize;
                break;
            case 4:
                originX -= stepSize;
                break;
        }
    }

    public boolean contains(int px, int py) {
        if (!active) {
            return false;
        }
        // The bounds are inclusive, so the box is hitWidth + 1 pixels wide.
        return px >= originX + hitOffsetX && py >= originY + hitOffsetY
                && px <= originX + hitOffsetX + hitWidth && py <= originY + hitOffsetY + hitHeight;
    }

    public void setDirection(int direction) {
        // A value outside 1 to 4 leaves the direction unchanged.
        switch (direction) {
            case 1:
                this.direction = 1;
                break;
            case 2:
                this.direction = 2;
                break;
            case 3:
                this.direction = 3;
                break;
            case 4:
                this.direction = 4;
                break;
        }
    }

    public void setDirectionFromKey(int keyCode) {
        // Each key picks the direction opposite to its own number in move: 1 and 3 swap, as do 2
        // and 4.
        switch (keyCode) {
            case 1:
                setDirection(3);
                break;
            case 2:
                setDirection(4);
                break;
            case 3:
                setDirection(1);
                break;
            case 4:
                setDirection(2);
                break;
        }
    }

    public int readShort() {
        byte highByte = GameScreen.spriteData[readPos];
        readPos++;
        byte lowByte = GameScreen.spriteData[readPos];
        readPos++;
        // Big-endian unsigned 16 bits: bytes 0x01 and 0x2C give 300.
        return (highByte & 255) << 8 | lowByte & 255;
    }
}
