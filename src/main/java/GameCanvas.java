/*
 * Static helpers for a full-screen MIDP game canvas: fast solid fills from a cached pixel buffer,
 * glyph-strip numbers, single-image sprites, tiled frames, outlined text and dialogs, and cutting
 * tile sheets into images whose background colour becomes transparent. Most methods read or write
 * shared static state on GameScreen, including the screenPixels fill buffer, the equipment socket
 * rows, the sheet cache, battle flags and save-slot labels. Callers must allocate those arrays
 * first. splitImage compares pixels against transparentColor, which detectTransparentColor sets
 * when a GameCanvas is constructed. The random helpers all draw from GameScreen.random and measure
 * chances on a 0..9999 scale.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

/**
 * The canvas instance only sets up full-screen mode and the transparent colour; every other member
 * is static and can be called without an instance.
 */
public class GameCanvas extends Canvas {
	/**
	 * Starts at 0 and is changed only by detectTransparentColor in this class, so tiles split
	 * before a canvas exists are compared against 0.
	 */
	public static int transparentColor;
	public static int fillColorCursor;
	public static int fillStep;

	/**
	 * Both sizes are static and start at 0, so they must be set before fillArea, drawFrame or
	 * drawDialog use them.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static int maxLevel = 15;
	
	
	
	public static int lastPixel;
	public static int frameCounter;
	public static int maxItemCount = 15;
	/**
	 * Graphics.TOP | Graphics.LEFT.
	 */
	final static int anchorTopLeft = 20;
	/**
	 * Face 0, style 0 and size 8 are Font.FACE_SYSTEM, Font.STYLE_PLAIN and Font.SIZE_SMALL.
	 */
	final static Font smallFont = Font.getFont(0, 0, 8);
	static int statSlotCount = 6;
	static int valueRangeCount = 3;
	static int lookupRowCount = 5;
	static int defaultLevel = 2;
	static int minLevel = 1;
	/**
	 * The values 48..57 match Canvas.KEY_NUM0..KEY_NUM9, the character codes of '0'..'9'.
	 */
	final static byte DIGIT_0 = 48;
	final static byte DIGIT_1 = 49;
	final static byte DIGIT_2 = 50;
	final static byte DIGIT_3 = 51;
	final static byte DIGIT_4 = 52;
	final static byte DIGIT_5 = 53;
	final static byte DIGIT_6 = 54;
	final static byte DIGIT_7 = 55;
	final static byte DIGIT_8 = 56;
	final static byte DIGIT_9 = 57;
	/**
	 * 42 and 35 are the codes of '*' and '#', the values of Canvas.KEY_STAR and Canvas.KEY_POUND.
	 */
	final static byte KEY_STAR = 42;
	final static byte POUND_KEY = 35;
	final static byte DIR_UP = -1;
	final static byte DIR_DOWN = -2;
	final static byte DIR_LEFT = -3;
	final static byte DIR_RIGHT = -4;
	final static byte DIR_FIRE = -5;
	final static byte SOFT_LEFT_KEY = -6;
	final static byte SOFT_RIGHT_KEY = -7;
	/**
	 * lookupTableValue sizes its result array from this, and its switch writes indices 0..2, so
	 * the value must stay at least 3.
	 */
	static int itemSlotCount = 3;
	
	
	


	/**
	 * Runs the colour probe once per construction; the result is a static field shared by all
	 * later splitImage calls.
	 */
	public GameCanvas() {
		setFullScreenMode(true);
		detectTransparentColor(); // 检测透明色
	}
	
	/**
	 * Draws a solid rectangle in two ways. If useBackImage is set, the colour is painted into
	 * game.backImage and the whole back buffer is drawn. Otherwise the quarter-screen screenPixels
	 * buffer is drawn with drawRGB. Both paths skip refilling their pixel array when the colour
	 * matches the one used last time.
	 */
	public static void fillArea(Graphics g, int color, int posX, int posY, int width,
			int height, boolean useBackImage) {
		// The back image is filled at (0,0) with width x height pixels; posX and posY are not used
		// on this path.
		if(useBackImage) {
			if(color != MainMidlet.game.backFillColor) {
				if(GameScreen.debugMode) {
					MainMidlet.game.inited = true;
				} else {
					GameScreen.debugMode = true;
				}
				// pixelCount rounded down to a multiple of 10 lets the unrolled loop below write
				// ten entries per pass without passing the end. For 57 pixels, dataLength is 50:
				// five unrolled passes, then seven single writes.
				int pixelCount = width * height;
				int dataLength = pixelCount / 10 * 10;
				int[] pixelData = new int[pixelCount];
				// 使用循环展开优化像素填充
				int i=0;
				// The loop header adds one and the body adds nine more, so i moves by exactly ten
				// per pass.
				for(; i<dataLength; i++) {
					pixelData[i] = color;
					i++;
					pixelData[i] = color;
					i++;
					pixelData[i] = color;
					i++;
					pixelData[i] = color;
					i++;
					pixelData[i] = color;
					i++;
					pixelData[i] = color;
					i++;
					pixelData[i] = color;
					i++;
					pixelData[i] = color;
					i++;
					pixelData[i] = color;
					i++;
					pixelData[i] = color;
				}
				for(; i<pixelCount; i++) {
					pixelData[i] = color;
				}
				// Opaque colours fully replace the back image's top-left area; drawRGB with alpha
				// on blends any translucent colour over what is already there.
				MainMidlet.game.backImage.getGraphics().drawRGB(pixelData, 0, width, 0, 0, width, height, true);
				MainMidlet.game.backFillColor = color;
			}
			// Runs even when the colour is unchanged, so repeated calls with the same colour only
			// redraw the cached back buffer.
			MainMidlet.game.drawBackBuffer(g);
			return;
		}
		// The strip path is chosen for a full-width fill taller than a quarter screen, or for any
		// area larger than screenPixels.
		boolean inStrips = false;
		int heightDivFour = screenHeight >> 2;
		if(height > heightDivFour && width == screenWidth || width * height > GameScreen.screenPixels.length) {
			inStrips = true;
		}
		if(GameScreen.lastFillColor != color) {
			int i=0;
			// Only screenWidth * (screenHeight/4) pixels are filled, a quarter-screen strip.
			// screenPixels must hold at least that many. lastFillColor remembers the last fill
			// colour, so the refill is skipped when the colour is unchanged.
			int pixelCount = screenWidth * heightDivFour;
			// The fill works in blocks of 1000, then 100, then 10, then single pixels. For a
			// 240x320 screen, pixelCount is 240*80 = 19200. dataLength is 19000 (nineteen
			// 1000-blocks), two 100-blocks reach 19200, and no tens or singles remain.
			int dataLength = pixelCount / 1000 * 1000;
			while(i<dataLength){
				fill100(i,color);
				i+=100;
				fill100(i,color);
				i+=100;
				fill100(i,color);
				i+=100;
				fill100(i,color);
				i+=100;
				fill100(i,color);
				i+=100;
				fill100(i,color);
				i+=100;
				fill100(i,color);
				i+=100;
				fill100(i,color);
				i+=100;
				fill100(i,color);
				i+=100;
				fill100(i,color);
				i+=100;
			}
			// Only whole hundreds of the leftover are taken here; the rest goes to the tens and
			// single loops below.
			int remainderLength = pixelCount - dataLength;
			int hundredsEnd = dataLength + (remainderLength / 100 * 100);
			for(int start=dataLength;start<hundredsEnd;start+=100){
				fill100(start,color);
			}
			
			// Rounds the part after hundredsEnd down to tens. A leftover of 57 gives five fill10
			// calls and seven single writes.
			int tensEnd = hundredsEnd+((pixelCount - hundredsEnd)/10*10);
			for(int start=hundredsEnd;start<tensEnd;start+=10){
				fill10(start,color);
			}
			
			for(int pixel=tensEnd;pixel<pixelCount;pixel++) {
				GameScreen.screenPixels[pixel] = color;
			}
			GameScreen.lastFillColor = color;
		}
		// Every filled entry holds the same colour, so each of the four draws reads from offset 0.
		// Each draw covers height>>2 rows, starting at posY + n * stripHeight.
		if(inStrips){// 大面积时分四批绘制
			int startOffset = 0; // 数组起始偏移
			int stripHeight = height >> 2; // 分批绘制屏幕
			for(int n=0; n<4; n++) {
				g.drawRGB(GameScreen.screenPixels, startOffset, width, posX, posY + stripHeight * n, width, height>>2, true);
			}
		} else {
			g.drawRGB(GameScreen.screenPixels, 0, width, posX, posY, width, height, true);
		}
	}
	/**
	 * Writes screenPixels[i] through [i+9]; the caller must keep i + 9 inside the array.
	 */
	public static void fill10(int i,int col){
		GameScreen.screenPixels[i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
	}
	/**
	 * Writes screenPixels[i] through [i+99] by pre-incrementing i; the caller must keep i + 99
	 * inside the array.
	 */
	public static void fill100(int i,int col){
		GameScreen.screenPixels[i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
		GameScreen.screenPixels[++i]=col;
	}
	
	/**
	 * Draws nothing.
	 */
	public void paint(Graphics g) {}
	
	/**
	 * A fresh mutable image is white, so the value read back is how this device reports a blank
	 * pixel. splitImage treats exactly that value as transparent.
	 */
	void detectTransparentColor() {
		try {
			Image test = Image.createImage(1, 1);
			int[] testPixel = new int[test.getWidth() * test.getHeight()];
			test.getRGB(testPixel, 0, test.getWidth(), 0, 0, test.getWidth(), test.getHeight());

			// If creating or reading the probe image throws, the catch below leaves
			// transparentColor at its previous value.
			transparentColor = testPixel[0];

			// 读到纯黑色时改用白色
			if (transparentColor == 0xFF000000) {
				transparentColor = 0xFFFFFFFF;
			}

		} catch (Exception e) {
		}
	}

	/**
	 * In an equipSlots row, entry 0 holds the item type and entries 1.. are sockets. A socket is
	 * -1 when closed, 0 when open and empty, and above 0 when it holds an inset item id. Only the
	 * first closed socket is opened; a row with none closed is left unchanged.
	 */
	public static void openSocket(int item) {
		for(int i=1; i<GameScreen.equipSlots[item].length; i++) {
			if(GameScreen.equipSlots[item][i] == -1) {
				GameScreen.equipSlots[item][i] = 0;
				return;
			}
		}
	}//打开一个空孔位

	/**
	 * Counts sockets at 0 or above, so both empty open sockets and filled ones are included.
	 */
	public static int countSockets(int item) {
		int count = 0;
		for(int i=1; i<GameScreen.equipSlots[item].length; i++) {
			if(GameScreen.equipSlots[item][i] >= 0) {
				count++;
			}
		}
		return count;
	}//统计已开孔位数

	/**
	 * Returns a new six-element array copied from itemCounts[116..121], so changing it does not
	 * touch the counts.
	 */
	public static int[] getSpecialItemCounts() {
		int[] counts = new int[6];
		counts[0] = GameScreen.itemCounts[116];
		counts[1] = GameScreen.itemCounts[117];
		counts[2] = GameScreen.itemCounts[118];
		counts[3] = GameScreen.itemCounts[119];
		counts[4] = GameScreen.itemCounts[120];
		counts[5] = GameScreen.itemCounts[121];
		return counts;
	}

	/**
	 * Rows 0..2 are skipped, so only rows from 3 on count as free when their type entry is -1.
	 */
	public static int countFreeSlots() {
		int count = 0;
		for(int i=3; i<GameScreen.equipSlots.length; i++) {
			if(GameScreen.equipSlots[i][0] == -1) {
				count++;
			}
		}
		return count;
	}//统计空装备栏数

	/**
	 * Fills the first row from 3 whose type is -1 and does nothing if none is free. sockets must
	 * hold at least socketCount entries; sockets past the row length are dropped, and the row's
	 * other sockets are set to -1 (closed).
	 */
	public static void addItem(int type, int socketCount, int[] sockets) {
		for(int slot=3; slot<GameScreen.equipSlots.length; slot++) {
			if(GameScreen.equipSlots[slot][0] != -1) {
				continue;
			}
			// The type count goes up only when a free row is found, so itemCounts stays in step
			// with the rows actually filled.
			GameScreen.itemCounts[type]++;
			GameScreen.equipSlots[slot][0] = type;
			for(int i=1; i<GameScreen.equipSlots[slot].length; i++) {
				if(i <= socketCount) {
					GameScreen.equipSlots[slot][i] = sockets[i - 1];
				} else {
					GameScreen.equipSlots[slot][i] = -1;
				}
			}
			// Clears the stats row with the same index, so a reused row starts with no leftover
			// stats.
			for(int i=0; i<GameScreen.itemStats[slot].length; i++) {
				GameScreen.itemStats[slot][i] = 0;
			}
			break;
		}
	}//放入第一个空装备栏

	/**
	 * Uses the same test as countFreeSlots but stops at the first free row from 3 on.
	 */
	public static boolean hasFreeSlot() {
		for(int i=3; i<GameScreen.equipSlots.length; i++) {
			if(GameScreen.equipSlots[i][0] == -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns seven totals scaled by 100. Each filled socket adds item field 15 to the slot named
	 * by field 14, which must be 0..6. A gem with field 14 = 2 and field 15 = 5 adds 500 to
	 * stats[2], and drawSocketInfo shows that as "5%".
	 */
	public static int[] sumSocketStats(int item) {
		int[] stats = new int[7];
		for(int i=0; i<7; i++) {
			stats[i] = 0;
		}
		for(int i=1; i<GameScreen.equipSlots[item].length; i++) {
			if(GameScreen.equipSlots[item][i] > 0) {
				stats[GameScreen.readItemValue(GameScreen.equipSlots[item][i], 14)] += GameScreen.readItemValue(GameScreen.equipSlots[item][i], 15) * 100;
			}
		}
		return stats;
	}//累计孔中镶嵌物的属性

	/**
	 * Draws each character of str as one glyph from a horizontal strip. The caller's clip is saved
	 * first and restored at the end, because each glyph narrows the clip to its own cell.
	 */
	public static void drawNumber(Graphics g, Image image, String str, int posX, int posY,
			int width, int glyphGap) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		
		for(int i=0; i<str.length(); i++) {
			// A one-character String's hashCode equals that character's code, so value is the char
			// code, e.g. 48 for '0'.
			int value = str.substring(i, i+1).hashCode();
			int glyphX = i*(width+glyphGap) + posX;
			// '/'、'+'、'-' 映射到数字之后的图块，'%' 用单独的图片
			if(value == 47) {
				value = 58;
			}
			if(value == 43) {
				value = 59;
			}
			if(value == 45) {
				value = 60;
			}
			if(value == 37) {
				value = 61;
			}
			// Digits give frames 0..9; '/', '+' and '-' give frames 10, 11 and 12. Any other
			// character gives a frame outside that range.
			int frame = value - 48;

			if(value != 61) {
				g.setClip(glyphX, posY, width, image.getHeight());
				g.clipRect(glyphX, posY, width, image.getHeight());
				// The strip holds glyphs each `width` pixels wide. Shifting the image left by
				// frame*width under a one-glyph clip shows only that glyph. The glyph step is
				// width + glyphGap: width 6 with gap 0 puts "12%" at posX, posX+6 and posX+12.
				g.drawImage(image, glyphX - frame * width, posY, anchorTopLeft);
			} else {
				// '%' comes from GameScreen.percentImage, clipped to an 8-pixel-wide cell instead
				// of width.
				g.setClip(glyphX, posY, 8, GameScreen.percentImage.getHeight());
				g.clipRect(glyphX, posY, 8, GameScreen.percentImage.getHeight());
				g.drawImage(GameScreen.percentImage, glyphX, posY, anchorTopLeft);
			}
		}

		// setClip restores the saved rectangle; clipRect with the same rectangle then leaves it
		// unchanged.
		g.setClip(clipX, clipY, clipWidth, clipHeight);
		g.clipRect(clipX, clipY, clipWidth, clipHeight);
	}
	
	public static void drawImageIfNotNull(Graphics g, Image image, int posX, int posY) {
		if(image != null) {
			g.drawImage(image, posX, posY, anchorTopLeft);
		}
	}

	/**
	 * Reuses GameScreen.cursorSprite, so after each call it keeps the last image, transform and
	 * position passed in.
	 */
	public static void drawSprite(Graphics g, Image image, int posX, int posY, int transform) {
		if(GameScreen.cursorSprite == null) {
			// One shared Sprite is reused for every call. The whole image is a single frame;
			// transform is a Sprite transform constant.
			GameScreen.cursorSprite = new Sprite(image, image.getWidth(), image.getHeight());
		} else {
			GameScreen.cursorSprite.setImage(image, image.getWidth(), image.getHeight());
		}
		GameScreen.cursorSprite.setTransform(transform);// Sprite.setTransform
		GameScreen.cursorSprite.setPosition(posX, posY);// Layer.setPosition
		GameScreen.cursorSprite.paint(g);// Sprite.paint
	}	
	
	/**
	 * Cuts the sheet into (image width / width) x (image height / height) tiles, rounded down, in
	 * row-major order. Pixels equal to transparentColor become fully transparent. onlyTile -1
	 * returns every tile; onlyTile >= 0 returns a one-element array holding only that tile.
	 */
	public static Image[] splitImage(Image image, int width, int height, int onlyTile) {
		// A null sheet, such as one loadImage could not read, gives a null array rather than an
		// exception.
		if(image == null) {
			return null;
		} else {
			int h = 0;
			// Tile counts are rounded down, so a partial row or column at the right or bottom edge
			// is dropped.
			int tilesAcross = image.getWidth() / width;
			int tilesDown = image.getHeight() / height;
			Image[] imageList = new Image[tilesAcross * tilesDown];
			for(int l=0; l<tilesAcross*tilesDown; l++) {
				imageList[l] = Image.createImage(width, height);
				// h falls by width per tile, so startX and startY are zero or negative draw
				// offsets that slide the wanted tile to (0,0). For a 40x32 sheet cut into 20x16
				// tiles, h runs 0, -20, -40, -60, giving offsets (0,0), (-20,0), (0,-16) and
				// (-20,-16).
				int startX = h%image.getWidth();
				int startY = h/image.getWidth() * height;
				
                Image tile = null;
                int[] temp = null;
                
                // 处理选中的图像
                if(onlyTile >= 0 && onlyTile == l) {
                    tile = Image.createImage(width, height);
                    tile.getGraphics().drawImage(image, startX, startY, anchorTopLeft); // 使用左上为锚点
                    temp = new int[width * height];
                    tile.getRGB(temp, 0, width, 0, 0, width, height);
                    for(int c = 0; c < temp.length; c++) {
                        if(temp[c] == transparentColor) {
                            temp[c] = 0;
                        }
                    }
                    tile = Image.createRGBImage(temp, width, height, true);
                    imageList = new Image[1];
                    imageList[0] = tile;
                    return imageList;
                }
                
                
                
				// The mutable tile starts blank, so both the blank area and any sheet pixel with
				// the same colour match transparentColor below. Both become 0, fully transparent,
				// in the RGB image.
				imageList[l].getGraphics().drawImage(image, startX, startY, anchorTopLeft); // 使用左上为锚点
				temp = new int[width * height];
				imageList[l].getRGB(temp, 0, width, 0, 0, width, height);
				for(int c = 0; c < temp.length; c++) {
					if(temp[c] == transparentColor) {
						temp[c] = 0;
					}
				}
				imageList[l] = Image.createRGBImage(temp, width, height, true);
				// If onlyTile is past the last tile, no l ever matches it, so the loop runs to the
				// end and returns every tile.
				h -= width;
			}

			return imageList;
		}
	}

	/**
	 * Returns a value from min up to max - 1; if max is not above min, min comes back.
	 */
	static int randomInRange(int min, int max)
	{
		if(max - min <= 0)
		{
			return min;
		} else
		{
			// For min 3 and max 7, the remainder is 0..3, so the result is 3..6.
			return min + Math.abs(GameScreen.random.nextInt()) % (max - min);
		}
	}//从给定范围内，随机生成一个值

	/**
	 * Ignores both arguments; lookupTableValue uses it to pick column 1.
	 */
	static int alwaysOne(int unused, int type)
	{
		return 1;
	}//返回值为1

	/**
	 * Each weight is a chance out of 10000, taken in array order. For {2000, 3000, 5000}, a roll
	 * of 1500 gives 0, a roll of 4000 gives 1 (running sum 5000), and a roll of 9000 gives 2. Null
	 * or single-entry arrays give 0.
	 */
	static int pickWeightedIndex(int weight[])
	{
        if(weight == null){ return 0;}
		if(weight.length <= 1) {
			return 0;
		}
		int roll = Math.abs(GameScreen.random.nextInt()) % 10000;
		if(roll < weight[0]) {
			return 0;//特殊返回值0
		}
		// The running sums are built in a copy, so the caller's weight array is not changed.
		int cumulative[] = new int[weight.length];//新底表
		System.arraycopy(weight, 0, cumulative, 0, weight.length);//存入底表至新表
		for(int i = 1; i < cumulative.length; i++) {
			cumulative[i] += cumulative[i - 1];
			if(roll < cumulative[i]) {
				return i;//遍历数组，返回满足条件的底标
			}
		}

		// Reached only when the weights add up to less than the roll; then any index is picked
		// with equal chance.
		return Math.abs(GameScreen.random.nextInt()) % weight.length;//返回范围合法的值
	}//从一个从数组中随机选择一个索引

	static int tableValueByLevel(int type, int level)
    {
        // type picks the table and the sign of level the column; -1 fills the ignored first argument.
        return lookupTableValue(-1, type, level);
    }

	/**
	 * Returns column 1 for a level of 0 or more and column 0 for a negative level. Type 2 with
	 * level 5 gives 5, and with level -1 gives 6. A type outside 0..6 matches no case and gives 0.
	 */
	static int lookupTableValue(int unused, int type, int level)
    {
        int[] result = new int[itemSlotCount];// 数组长度常规为3
        int index;
        // index is 1 when level >= 0 and 0 otherwise, so column 2 is never read here.
        if(level >= 0) {
            index = alwaysOne(unused, type);//index=1
        } else {
            index = 0;
        }
        switch(type) {
            case 0:
                result[0] = 10;
                result[1] = 20;
                result[2] = 30;
                break;
            case 1:
                result[0] = 10;
                result[1] = 20;
                result[2] = 30;
                break;
            case 2:
                result[0] = 6;
                result[1] = 5;
                result[2] = 3;
                break;
            case 3:
                result[0] = 4;
                result[1] = 3;
                result[2] = 2;
                break;
            case 4:
                result[0] = 5;
                result[1] = 10;
                result[2] = 15;
                break;
            case 5:
                result[0] = 2;
                result[1] = 3;
                result[2] = 4;
                break;
            case 6:
                result[0] = 5;
                result[1] = 10;
                result[2] = 15;
                break;
        }
        return result[index];
    }
	
	
	/**
	 * Levels are cumulative. Any value of 0 or more clears the battle flags and counters; 1 or
	 * more also clears filledFlags[0..2]; a negative value changes nothing.
	 */
	public static void resetBattleState(int battleState){
		if(battleState>=0){
			// The chained assignment sets every flag in the list to false in one statement.
			GameScreen.confirmed=GameScreen.attackPending=GameScreen.enemyBlockedB=GameScreen.highlightBlack=GameScreen.defendPending=GameScreen.autoFight=GameScreen.enemyBlockedA=GameScreen.skillPending=GameScreen.itemPending=GameScreen.hasPlayerHit2=GameScreen.highlightWhite=GameScreen.paused=GameScreen.escapePending=GameScreen.hasPlayerHit1=GameScreen.hasEnemyHit=GameScreen.turnEnded=false;
			
			GameScreen.targetCursor = -1;
			GameScreen.currentFighter = -1;
			GameScreen.activeIndex = 0;
			GameScreen.enemyMpDrain = 0;
			GameScreen.playerMpDrain = 0;
			GameScreen.playerHpDrain = 0;
		}
		if(battleState>=1){
			for(int i=0;i<3;i++){
				GameScreen.filledFlags[i]=false;
			}
		}
	}//重置游戏状态

    /**
     * chance is out of 10000 and clamped to 0..10000. A chance of 2500 succeeds for rolls 0..2499,
     * about one time in four. 10000 always succeeds, because the roll never exceeds 9999, and 0
     * never does.
     */
    public static boolean rollChance(int chance) {
        if(chance < 0) { chance = 0; }
        if(chance > 10000) { chance= 10000; }
        if(chance > Math.abs(GameScreen.random.nextInt()) % 10000) {
            return true;
        } else {
            return false;
        }
    }//检查是否触发了特定概率条件

    /**
     * GameScreen.skillInUse, activeIndices[0] and that unit's heroId must be set before this runs,
     * because every value is read from them.
     */
    static void loadSkillValues(){
        //读取特定层级属性填充三类数据格式容器
        GameScreen.skillTarget=GameScreen.readSkillValue(GameScreen.skillInUse,3);
        GameScreen.effectKind=GameScreen.readSkillValue(GameScreen.skillInUse,2);
        GameScreen.actionMode=GameScreen.readSkillValue(GameScreen.skillInUse,1);
        GameScreen.skillRange=GameScreen.readSkillValue(GameScreen.skillInUse,4);
        //获取英雄等级
        byte skillLevel=GameScreen.heroSkillLevel[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][GameScreen.skillInUse];
        // Each value is base + skillLevel * per-level step, from the row selected by skillInUse.
        // Base 20, step 5 at level 3 gives 35. The level is read for the hero in activeIndices[0].
        GameScreen.skillDamage=GameScreen.readSkillValue(GameScreen.skillInUse,5)+skillLevel*GameScreen.readSkillValue(GameScreen.skillInUse,6);
        GameScreen.hpCost=GameScreen.readSkillValue(GameScreen.skillInUse,12)+skillLevel*GameScreen.readSkillValue(GameScreen.skillInUse,14);
        GameScreen.requiredPower=GameScreen.readSkillValue(GameScreen.skillInUse,11)+skillLevel*GameScreen.readSkillValue(GameScreen.skillInUse,13);
        GameScreen.silverCost=GameScreen.readSkillValue(GameScreen.skillInUse,15)+skillLevel*GameScreen.readSkillValue(GameScreen.skillInUse,16);
    }

    /**
     * A stage of 0 or less clears all three flags and sets both labels to "无". Higher stages set
     * one to three flags: chapter one sets only flag 0, chapters two to four set flags 0 and 1,
     * and later chapters set all three. slotLabels needs at least slot + 4 entries.
     */
    public static void setChapterInfo(int stage,int slot) {
		// Branch order matters: each test relies on the upper bounds already ruled out. Stage 305
		// lands in chapter two. Stages 92..98 and 905 fall through to chapter seven. Chapter name
		// goes to slot, subtitle to slot+3.
		if(stage>0){
			if(stage<31){
				GameScreen.chapterFlags[slot][0]=1;
				GameScreen.chapterFlags[slot][1]=0;
				GameScreen.chapterFlags[slot][2]=0;
				GameScreen.slotLabels[slot]="第一章";
				GameScreen.slotLabels[slot+3]="小试身手";
			}else if(stage<41||stage==305){
				GameScreen.chapterFlags[slot][0]=1;
				GameScreen.chapterFlags[slot][1]=1;
				GameScreen.chapterFlags[slot][2]=0;
				GameScreen.slotLabels[slot]="第二章";
				GameScreen.slotLabels[slot+3]="误入险地";
			}else if(stage<60){
				GameScreen.chapterFlags[slot][0]=1;
				GameScreen.chapterFlags[slot][1]=1;
				GameScreen.chapterFlags[slot][2]=0;
				GameScreen.slotLabels[slot]="第三章";
				GameScreen.slotLabels[slot+3]="地狱灵芝";
			}else if(stage<68){
				GameScreen.chapterFlags[slot][0]=1;
				GameScreen.chapterFlags[slot][1]=1;
				GameScreen.chapterFlags[slot][2]=0;
				GameScreen.slotLabels[slot]="第四章";
				GameScreen.slotLabels[slot+3]="千里寻妖";
			}else if(stage<83){
				GameScreen.chapterFlags[slot][0]=1;
				GameScreen.chapterFlags[slot][1]=1;
				GameScreen.chapterFlags[slot][2]=1;
				GameScreen.slotLabels[slot]="第五章";
				GameScreen.slotLabels[slot+3]="林中觅宝";
			}else if(stage<92){
				GameScreen.chapterFlags[slot][0]=1;
				GameScreen.chapterFlags[slot][1]=1;
				GameScreen.chapterFlags[slot][2]=1;
				GameScreen.slotLabels[slot]="第六章";
				GameScreen.slotLabels[slot+3]="夜讨凶兽";
			}else if(stage>=99&&stage!=905){
				if(stage<117){
					GameScreen.chapterFlags[slot][0]=1;
					GameScreen.chapterFlags[slot][1]=1;
					GameScreen.chapterFlags[slot][2]=1;
					GameScreen.slotLabels[slot]="第八章";
					GameScreen.slotLabels[slot+3]="寺中奇遇";
				}else if(stage<122){
					GameScreen.chapterFlags[slot][0]=1;
					GameScreen.chapterFlags[slot][1]=1;
					GameScreen.chapterFlags[slot][2]=1;
					GameScreen.slotLabels[slot]="第九章";
					GameScreen.slotLabels[slot+3]="池中魅影";
				}else{
					GameScreen.chapterFlags[slot][0]=1;
					GameScreen.chapterFlags[slot][1]=1;
					GameScreen.chapterFlags[slot][2]=1;
					GameScreen.slotLabels[slot]="第十章";
					GameScreen.slotLabels[slot+3]="妖塔奇谋";
				}
			}else{
				GameScreen.chapterFlags[slot][0]=1;
				GameScreen.chapterFlags[slot][1]=1;
				GameScreen.chapterFlags[slot][2]=1;
				GameScreen.slotLabels[slot]="第七章";
				GameScreen.slotLabels[slot+3]="珍城探宝";
			}
		}else{
			GameScreen.chapterFlags[slot][0]=GameScreen.chapterFlags[slot][1]=GameScreen.chapterFlags[slot][2]=0;
			GameScreen.slotLabels[slot]=GameScreen.slotLabels[slot+3]="无";
		}
	}//根据关卡设置存档栏的章节信息

	/**
	 * Opens the "axl" store, creating it if absent, and counts a record as saved only if it is
	 * longer than 2 bytes.
	 */
	public static boolean hasSaveRecord(int recordId) {
        try {
            RecordStore rs = RecordStore.openRecordStore("axl", true);
			boolean found;
			try {
				// The finally closes the store even when getRecord throws, for example when no
				// record with that id exists. The outer catch then turns the error into false.
				found = rs.getRecord(recordId).length>2;
			} finally {
				rs.closeRecordStore();
			}
			return found;
		} catch (Exception e) {
			return false;
		}
	}//尝试打开"axl"档案，通过请求索引返回档案中的记录信息，如果有则返回已存档情况

	/**
	 * Frees images held by every hero, every active sprite and the player, but leaves the lists'
	 * contents in place. Each list element must be an ItemSprite, or the cast throws.
	 */
	public static void releaseSprites() {
		for(int i=0;i<GameScreen.heroList.size();i++){
			((ItemSprite)GameScreen.heroList.elementAt(i)).releaseImages();
		}
		for(int i=0;i<GameScreen.activeList.size();i++){
			((ItemSprite)GameScreen.activeList.elementAt(i)).releaseImages();
		}
		GameScreen.player.releaseImages();
		// The old cache arrays are dropped before System.gc so their images can be reclaimed.
		// Empty arrays with maxSprites entries then replace them, and cacheCount goes back to 0.
		GameScreen.cacheKeys = null;
		GameScreen.cacheImages = null;
		System.gc();
		GameScreen.cacheKeys = new String[GameScreen.maxSprites];
		GameScreen.cacheImages = new Image[GameScreen.maxSprites][1];
		GameScreen.cacheCount = 0;
	}//释放ActiveList、heroList元素所有资源；释放cacheImages和cacheKeys资源

	/**
	 * Returns null when the resource cannot be read. splitImage and drawImageIfNotNull both accept
	 * that null.
	 */
	public static Image loadImage(String resourcePath) {
        Image image = null;
        try {
            image = Image.createImage(resourcePath);
        } catch(IOException e) {
        }
        return image;
    }//写法同ResourceArchive2.loadImage

	/**
	 * Old screen images are set to null and collected before the menu images load, so both sets
	 * are not held in memory at once.
	 */
	public static void loadMenuResources(){
		GameScreen.bkImage2 = null;
		GameScreen.titleImage = null;
		GameScreen.mpBarImage = null;
		GameScreen.heroLevel = 0;
		GameScreen.battleState = 0;
		GameScreen.backgroundImage=null;
		System.gc();
		// meImage is loaded only the first time and is kept across later calls.
		if(GameScreen.meImage == null) {
			GameScreen.meImage = loadImage("/me.i");
		}
		GameScreen.adImage = loadImage("/ad.i");
		GameScreen.frameImage = loadImage("/arrow1.i");
		
		GameScreen.adIcons = splitImage(loadImage("/ad1.i"), 19, 16,-1);
		
		GameScreen.okIcon = loadImage("/ok.i");
		GameScreen.backIcon = loadImage("/back.i");
		GameScreen.arrowIcon = loadImage("/arrow.i");
		GameScreen.statusIcon = loadImage("/mingzi.i");
		// Both sheets share one try block, so if "/r.i" fails to load, cornerTiles is not
		// refreshed either. drawFrame reads borderTiles[0..8] and cornerTiles[0..3], so the sheets
		// must split into at least 9 and 4 tiles.
		try {
			GameScreen.borderTiles = splitImage(Image.createImage("/r.i"), 8, 8,-1);
			GameScreen.cornerTiles = splitImage(Image.createImage("/r1.i"), 7, 8,-1);
		} catch (IOException ex) {
			System.out.println(ex);
		}
		GameScreen.bossIndex = 0;
		GameScreen.gameId = 101;
		System.gc();
	}//释放旧资源并加载界面图片

	/**
	 * borderTiles is used as a 3x3 set: 0, 2, 6 and 8 are corners, 1 and 7 are the top and bottom
	 * edges, and 3 and 5 are the left and right edges. The minimum size of 8x16 applies only when
	 * the background is drawn.
	 */
	public static void drawFrame(Graphics g,int x,int y,int w,int h,boolean drawBackground,boolean useCornerTiles){
		if(drawBackground){
			if(w<8){
				w=8;
			}
			if(h<16){
				h=16;
			}
			// A goes in the top byte, which setColor ignores, then R, G and B.
			GameScreen.argbColor = GameScreen.colorA * 16777216 + GameScreen.colorR * 65536 + GameScreen.colorG * 256 + GameScreen.colorB;
			g.setColor(GameScreen.argbColor);
			g.fillRect(x+3, y+3, w-6, h-3);
		}
		// Edge tiles are repeated past the box and cut off by the clip. For w = 160 and 8-pixel
		// tiles, 21 tiles start at x + 4.
		g.setClip(x-3, y, w-4, h);
		for(int i=0; i<w/GameScreen.borderTiles[1].getWidth()+1; i++){
			drawImageIfNotNull(g,GameScreen.borderTiles[1],x+GameScreen.borderTiles[1].getWidth()*i+4, y);
			drawImageIfNotNull(g,GameScreen.borderTiles[7],x+GameScreen.borderTiles[1].getWidth()*i+4, y + h - GameScreen.borderTiles[7].getHeight());
		}
		if(w>8&&h>8){
			g.setClip(x, y+3, w, h-6);
			for(int i=0; i<h/GameScreen.borderTiles[3].getHeight()+1; i++){
				drawImageIfNotNull(g,GameScreen.borderTiles[3], x, y + GameScreen.borderTiles[3].getHeight()*i);
				drawImageIfNotNull(g,GameScreen.borderTiles[5], x + w - GameScreen.borderTiles[5].getWidth(), y + GameScreen.borderTiles[5].getHeight()*i);
			}
		}
		// Corners are drawn last, with a full-screen clip, so they cover the edge ends. The clip
		// stays full-screen after the call, not the caller's clip.
		if(w>8&&h>8){
			if(!useCornerTiles){
				g.setClip(0,0,screenWidth, screenHeight);
				drawImageIfNotNull(g,GameScreen.borderTiles[0],x, y);
				drawImageIfNotNull(g,GameScreen.borderTiles[2],x+w-GameScreen.borderTiles[2].getWidth(), y);
				drawImageIfNotNull(g,GameScreen.borderTiles[6],x, y + h - GameScreen.borderTiles[6].getHeight());
				drawImageIfNotNull(g,GameScreen.borderTiles[8],x + w - GameScreen.borderTiles[8].getWidth(), y + h - GameScreen.borderTiles[8].getHeight());
			}else{
				// The corner images come from cornerTiles, but their positions use the sizes of
				// the matching borderTiles corners.
				g.setClip(0,0,screenWidth, screenHeight);
				drawImageIfNotNull(g,GameScreen.cornerTiles[0],x, y);
				drawImageIfNotNull(g,GameScreen.cornerTiles[1],x+w-GameScreen.borderTiles[2].getWidth(), y);
				drawImageIfNotNull(g,GameScreen.cornerTiles[2],x, y + h - GameScreen.borderTiles[6].getHeight());
				drawImageIfNotNull(g,GameScreen.cornerTiles[3],x + w - GameScreen.borderTiles[8].getWidth(), y + h - GameScreen.borderTiles[8].getHeight());
			}
		}
	}//背景边框绘制特效

	/**
	 * Leaves the graphics colour set to textColor.
	 */
	public static void drawOutlinedString(Graphics g, String text, int x, int y, int outlineColor, int textColor){
		// The four one-pixel offsets draw the outline first, so the centred text in textColor stays
		// on top.
		g.setColor(outlineColor);
		g.drawString(text, x-1, y, anchorTopLeft);
		g.drawString(text, x+1, y, anchorTopLeft);
		g.drawString(text, x, y-1, anchorTopLeft);
		g.drawString(text, x, y+1, anchorTopLeft);
		g.setColor(textColor);
		g.drawString(text, x, y, anchorTopLeft);
	}//渲染文字

	/**
	 * Unlike releaseSprites, this empties both lists without calling releaseImages, then resets
	 * the sheet cache the same way.
	 */
	public static void clearSprites() {
		GameScreen.activeList.removeAllElements();
		GameScreen.heroList.removeAllElements();
		GameScreen.cacheKeys = null;
		GameScreen.cacheImages = null;
		System.gc();
		GameScreen.cacheKeys = new String[GameScreen.maxSprites];
		GameScreen.cacheImages = new Image[GameScreen.maxSprites][1];
		GameScreen.cacheCount = 0;
	}

	/**
	 * Shows four of the seven socket totals, chosen by GameCanvas2.thresholdTable[0..3], whose
	 * entries must be 0..6, with the socket count below them.
	 */
	public static void drawSocketInfo(Graphics g,int index, int startX, int startY) {
		int[] stats = sumSocketStats(index);
		
		drawFrame(g,startX,startY,screenWidth/2,100,true,true);
		for(int i=0;i<4;i++){
			drawImageIfNotNull(g,GameScreen.menuIcons[i],startX+14,startY+8+17*i);
			// The integer division drops fractions, so a total of 550 shows as "5%".
			drawNumber(g,GameScreen.numberImage,stats[GameCanvas2.thresholdTable[i]]/100+"%",startX+14+46,startY+10+17*i,6,0);
		}
		drawOutlinedString(g,"孔位:"+countSockets(index)+"孔", startX+14,startY+10+17*4,GameScreen.colorBlack,GameScreen.colorWhite);
	}//绘制属性总和、孔位

    /**
     * 按key读取分割后的图像帧，已缓存则直接返回
     **/
    public static Image[] loadImagesCached(ResourceArchive2 archive, String key, int frameWidth, int frameHeight) {
        // Caches split frames by key: a linear search of the first cacheCount keys, then a load on
        // a miss. A new key always takes a slot, even if loading fails and leaves null. The next
        // call with that key finds the slot and tries again. cacheCount must stay below
        // maxSprites; releaseSprites and clearSprites reset it.
        int found = -1;

        // 第一阶段：检查缓存中是否已存在该key
        for(int i = 0; i < GameScreen.cacheCount; i++) {
            // 字符串比较，检查key是否已存在
            if(key.compareTo(GameScreen.cacheKeys[i]) == 0) {
                // On a hit, the frames already cached are returned even if frameWidth or
                // frameHeight differ from the first call's.
                found = i;
                break;
            }
        }

        // 第二阶段：处理缓存逻辑
        if(found == -1) {
            // 情况1：缓存中没有该图像，需要创建新缓存
            GameScreen.cacheKeys[GameScreen.cacheCount] = key;

            // 根据archive类型选择加载方式
            if(archive != null) {
                // 使用ResourceArchive2加载图像
                GameScreen.cacheImages[GameScreen.cacheCount] = splitImage(archive.getImage(key), frameWidth, frameHeight, -1);
            } else {
                // 直接使用Image.createImage加载
                try{
                    // If createImage throws, the slot stays null and the null is returned.
                    GameScreen.cacheImages[GameScreen.cacheCount] = splitImage(Image.createImage(key), frameWidth, frameHeight, -1);
                } catch(IOException ex) {
                }
            }

            // 更新缓存计数
            GameScreen.cacheCount++;

            // 返回新缓存的图像
            return GameScreen.cacheImages[GameScreen.cacheCount- 1];
        }
        else {
            // 情况2：缓存中已存在该图像
            if(archive != null) {
                // 检查该缓存位置是否为空
                if(GameScreen.cacheImages[found] == null) {
                    // 缓存为空，需要加载图像
                    GameScreen.cacheImages[found] = splitImage(archive.getImage(key), frameWidth, frameHeight, -1);
                }
                // 如果缓存不为空，直接返回已有的图像
            } else {
                // 检查该缓存位置是否为空
                if(GameScreen.cacheImages[found] == null) {
                    // 缓存为空，直接加载图像
                    try {
                        GameScreen.cacheImages[found] = splitImage(Image.createImage(key), frameWidth, frameHeight, -1);
                    } catch(Exception e) {
                        // 加载失败，不处理，返回null
                    }
                }
                // 如果缓存不为空，直接返回已有的图像
            }

            // 返回缓存中的图像（可能是刚刚加载的，也可能是之前就存在的）
            return GameScreen.cacheImages[found];
        }
    }

	/**
	 * Draws count 2x2 dots that follow the rectangle's outline. Stepping in from the top-left
	 * corner, a negative offset goes down the left edge, along the bottom and up the right side.
	 * With posX 0, posY 0 and offset -5, the first dot lands at (0, 5).
	 */
	void drawBorderTrail(Graphics graphics, int posX, int posY, int width, int height, int offset, int count){
		// The far edges become posX + width - 1 and posY + height - 1, keeping dots on the last
		// row and column inside the box.
		width--;
		height--;
		for(int i = 0; i<count; i++) {
			// The green part grows by 5 for each dot, so count must stay at 32 or below, keeping
			// it within 0..255 for setColor.
			graphics.setColor(0, 100+i*5, 0);
			int dotX = posX + offset + i;
			int dotY = posY;
			// Each check moves the overshoot past one edge onto the next edge. The checks run in
			// order around the outline, so one dot can cross several corners.
			if(dotX < posX) {
				dotY += posX - dotX;
				dotX = posX;
			}

			if(dotY > posY + height) {
				dotX += dotY - (posY + height);
				dotY = posY + height;
			}

			if(dotX > posX + width) {
				dotY -= dotX - (posX + width);
				dotX = posX + width;
			}

			if(dotY < posY) {
				dotX -= posY - dotY;
				dotY = posY;
			}

			graphics.fillRect(dotX, dotY, 2, 2);
		}
	}//绘制动态舞动的线段效果

	/**
	 * Draws a centred 160x160 frame with wrapped text and two labels, "确定" and "取消".
	 */
	public static void drawDialog(Graphics graphics, String str) {
		String[] lines = GameScreen.wrapText(str, 144);
		drawFrame(graphics,screenWidth/2-80, screenHeight/2-80, 160, 160, true,false);
		// Lines start at centre - 75 and step 20 pixels. The eighth line (i = 7) lands at centre +
		// 65, below the label row at centre + 55.
		for(int i=0; i<lines.length; i++){
			drawOutlinedString(graphics, lines[i], screenWidth/2-77, screenHeight/2-75+20*i, GameScreen.colorBlack, GameScreen.colorWhite);
		}
		drawOutlinedString(graphics,"确定", screenWidth/2-75,screenHeight/2+75-20, GameScreen.colorBlack, GameScreen.colorWhite);
		drawOutlinedString(graphics,"取消", screenWidth/2+75-34,screenHeight/2+75-20, GameScreen.colorBlack, GameScreen.colorWhite);
	}
}
