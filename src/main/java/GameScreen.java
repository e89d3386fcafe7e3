import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game's main canvas. It holds the state that the other classes share as GameScreen.x, loads
 * the data and images, runs the game loop, paints the current screen and handles the keys.
 * gameId is the screen state: 101 the title menu, 11 the map.
 */
public class GameScreen extends GameCanvas implements Runnable {
	public static int actionMode;
	public static boolean active;
	public static int activeHero2;
	public static int activeIndex;
	public static int[] activeIndices = new int[3];
	public static Vector activeList = new Vector();
	public static int[] activeOrder = new int[3];
	public static Image adImage;
	public static int[] aliveFighters;
	public static boolean[] altFontFlags = new boolean[3];
	public static int argbColor;
	public static int[] armStates;
	public static Image arrowImage;
	public static int[] attack2 = new int[3];
	public static boolean attackPending;
	public static int ATTR_DEF;
	public static AudioPlayer audio;
	public static boolean autoFight;
	public static boolean autoRun;
	public static Image backgroundImage;
	public static Image backIcon;
	public static Image backImage2;
	public static Image bannerImage;
	public static int[] baseDefense = new int[3];
	public static int[] baseEvasion = new int[3];
	public static int[] baseLuck = new int[3];
	public static int baseValue;
	public static int[] baseVitality = new int[3];
	public static int battleState;
	public static Image bkImage;
	public static Image bkImage2;
	public static int[] bonusMpValues = new int[3];
	public static int[] bonusValues = new int[3];
	public static Image[] borderTiles;
	public static int bossIndex;
	public static int[] busyCounters = new int[3];
	public static boolean[] busyFlags = new boolean[3];
	public static int cacheCount;
	public static Image[][] cacheImages;
	public static String[] cacheKeys;
	public static int cameraShake;
	public static boolean[] canBuy = new boolean[3];
	public static int[][] chapterFlags;
	public static int colorA;
	public static int colorB;
	public static int colorBlack;
	public static int colorBlue;
	public static int colorG;
	public static int colorGreen;
	public static int colorR;
	public static int colorRed;
	public static int colorWhite;
	public static int colorYellow;
	public static ResourceArchive2 commonArchive;
	public static boolean confirmed2;
	public static Image[] cornerTiles;
	public static int[] currentCounts = new int[3];
	public static int currentEnemy;
	public static int currentFighter;
	public static Image cursorImage;
	public static Sprite cursorSprite;
	public static int[] damageFrames;
	public static int[] damageMpValues = new int[3];
	public static int[] damageValues = new int[3];
	public static boolean debugMode;
	public static boolean defendPending;
	public static int defenseBuffIndex;
	public static String[] effectList;
	public static int elementBias;
	public static int elementFactor;
	public static int enemyAttack;
	public static int[] enemyBaseDefense = new int[3];
	public static boolean enemyBlockedA;
	public static boolean enemyBlockedB;
	public static int enemyCount;
	public static boolean enemyCrit;
	public static int[] enemyCritBonus = new int[3];
	public static int enemyEnergyGain;
	public static boolean enemyFireCast;
	public static boolean enemyHasShield;
	public static int[] enemyHpValues = new int[3];
	public static boolean enemyIceCast;
	public static int[] enemyMp = new int[3];
	public static boolean enemyPoisoned;
	public static int[][] enemySkillChances;
	public static boolean enemyStunned;
	public static boolean enemyTurnDone;
	public static int[] enemyTypeAttack = new int[3];
	public static CharacterSprite[] enemyUnits;
	public static int[][] equipSlots;
	public static boolean escapePending;
	public static int eventFrames;
	public static boolean[] filledFlags = new boolean[3];
	public static int flagBits;
	public static int focusIndex;
	public static int focusIndex2;
	public static int frameDelay2;
	public static Image frameImage;
	public static byte[] fspriteData;
	public static String[] fspriteKeys;
	public static String[] fspriteValues;
	public static byte gameId;
	public static int gold;
	public static boolean gotSpell;
	public static boolean hasEnemyHit;
	public static boolean hasPlayerHit1;
	public static boolean hasPlayerHit2;
	public static boolean hasShield;
	public static int[] heights = new int[3];
	public static int heroAttack;
	public static boolean heroCrit;
	public static int heroLevel;
	public static Vector heroList = new Vector();
	public static int[] heroSkillChances;
	public static byte[][] heroSkillLevel;
	public static boolean highlightBlack;
	public static boolean highlightWhite;
	public static Image[] iconImages;
	public static Image[] iconImages2;
	public static boolean isGameOver;
	public static boolean isMenuOpen;
	public static int[] itemCounts;
	public static boolean itemPending;
	public static int[][] itemStats;
	public static Image logoImage;
	public static ResourceArchive2 mainLoader;
	public static int manaPerTurn;
	public static int maxSprites;
	public static Image meImage;
	public static Image[] menuIcons;
	public static boolean[] noMpCost = new boolean[3];
	public static String[] npcNames;
	public static byte[] npcSpriteData;
	public static Image numberIcon;
	public static Image numberImage;
	public static Image okIcon;
	public static boolean passFlag;
	public static boolean paused3;
	public static ItemSprite player;
	public static boolean playerFireCast;
	public static boolean playerIceCast;
	public static boolean playerPoisoned;
	public static boolean playerStunned;
	public static CharacterSprite[] playerUnits;
	public static Image[] portraitImages;
	public static Random random = new Random();
	public static int requiredCost;
	public static int requiredPower;
	public static byte[] saveBuffer;
	public static byte savedGameId;
	public static String[] saveLabels;
	public static String[] saveNames;
	public static int[] screenPixels;
	public static int scrollY;
	public static int skillBonus;
	public static int skillDamage;
	public static boolean skillPending;
	public static int skillRange;
	public static int[][] skills;
	public static int skillTarget;
	public static int[][] slotItems;
	public static String[] slotLabels;
	public static int[][] slotStates;
	public static int[] spiritValues = new int[3];
	public static boolean splashHit;
	public static String[] spriteFolders;
	public static String[] spriteNames;
	public static int spriteRecordSize;
	public static int spriteStride;
	public static int STATE_POISON;
	public static int STATE_STUN;
	public static Image statusIcon;
	public static int targetIndex;
	public static int[] timeLimit = new int[3];
	public static Image titleImage;
	public static boolean turnEnded;

	public int backFillColor = -1;
	public Image backImage;
	public boolean inited;
	public Image tiles;
	public boolean blocked;
	public int lastGameId = -1;
	public int nextGameId;
	public int nextScene;
	public byte pausedGameId;
	public byte previousState;
	public byte status;
	public int inactivityTimer;

	static final String[] titleLabels = {"新游戏", "继续游戏", "更多游戏", "退出游戏"};
	ItemGrid titleMenu;

	public GameScreen() {
		screenWidth = getWidth();
		screenHeight = getHeight();
		backImage = Image.createImage(screenWidth, screenHeight);
		screenPixels = new int[screenWidth * (screenHeight >> 2)];
		cameraShake = -1;
		colorWhite = 0xFFFFFF;
		maxSprites = 32;
		cacheKeys = new String[maxSprites];
		cacheImages = new Image[maxSprites][1];
		audio = new AudioPlayer();
		colorBlue = 0x3050A0;
		colorYellow = 0xFFD821;
		colorGreen = 0x40C040;
		colorRed = 0xE04040;
		colorG = 30;
		colorB = 50;
		colorA = 90;
		showTitle();
		new Thread(this).start();
	}

	/**
	 * The title screen: its images (gameId 101), the menu and the title music 0.
	 */
	void showTitle() {
		loadMenuResources();
		titleMenu = new ItemGrid(null, titleLabels, 0, 190, 4, 1, 80);
		titleMenu.labelMode = ItemGrid.MODE_TEXT;
		titleMenu.centerHorizontally();
		lastGameId = -1;
		nextGameId = 0;
	}

	public void run() {
		while (MainMidlet.instance != null) {
			long start = System.currentTimeMillis();
			repaint();
			serviceRepaints();
			long wait = 60 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(wait > 10 ? wait : 10);
			} catch (InterruptedException e) {
			}
		}
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		switch (gameId) {
		case 101:
			drawImageIfNotNull(g, meImage, 0, 0);
			titleMenu.paint(g);
			break;
		}
	}

	protected void keyPressed(int keyCode) {
		switch (gameId) {
		case 101:
			titleMenu.handleKey(keyCode);
			break;
		}
	}

	/**
	 * Draws the fill buffer that fillArea keeps in backImage.
	 */
	public void drawShaken(Graphics g) {
		g.drawImage(backImage, 0, 0, anchorTopLeft);
	}

	public void playMusic(int id) {
		audio.play(id, -1);
	}

	public void playMusicVariant(int id, int variant) {
		audio.play(id, variant);
	}

	public void onGridSelect(ItemGrid grid, int x, int y) {
		if (grid == titleMenu) {
			switch (y) {
			case 2:
				MainMidlet.instance.openFindLinks();
				break;
			case 3:
				MainMidlet.exitApp();
				break;
			}
		}
	}

	public static int measureText(String s, Font f) {
		return f.stringWidth(s);
	}

	public static boolean isActionKey(int keyCode) {
		return keyCode == DIR_FIRE || keyCode == DIGIT_5;
	}

	/**
	 * Breaks text into lines no wider than width pixels in smallFont; '\n' always breaks.
	 */
	public static String[] wrapText(String text, int width) {
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c != '\n' && smallFont.stringWidth(line.toString() + c) <= width) {
				line.append(c);
				continue;
			}
			lines.addElement(line.toString());
			line = new StringBuffer();
			if (c != '\n') {
				line.append(c);
			}
		}
		lines.addElement(line.toString());
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	/**
	 * Four bytes, big-endian, from the start of b.
	 */
	public static int readInt(byte[] b) {
		return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | b[3] & 0xFF;
	}

	/**
	 * Decodes len bytes of modified UTF-8 (the encoding of DataOutputStream.writeUTF, without its
	 * length prefix).
	 */
	public static String readModifiedUtf8(byte[] data, int off, int len) {
		StringBuffer sb = new StringBuffer(len);
		int end = off + len;
		while (off < end) {
			int c = data[off++] & 0xFF;
			if (c >= 0xE0) {
				c = (c & 0x0F) << 12 | (data[off++] & 0x3F) << 6 | data[off++] & 0x3F;
			} else if (c >= 0xC0) {
				c = (c & 0x1F) << 6 | data[off++] & 0x3F;
			}
			sb.append((char) c);
		}
		return sb.toString();
	}

	public static int readLevelValueC(int row, int col) {
		return 0;
	}

	public static int readLevelValueA(int row, int col) {
		return 0;
	}

	public static int getItemAttr(int item, int attr) {
		return 0;
	}
}
