import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

/**
 * The game's main canvas. It holds the state that the other classes share as GameScreen.x, loads
 * the data and images, runs the game loop, paints the current screen and handles the keys.
 * gameId is the screen state: 101 the title menu, 11 the map, 12 a battle.
 */
public class GameScreen extends GameCanvas implements Runnable {
	public static int actionMode;
	public static boolean active;
	public static int playerTurnTarget;
	public static int activeIndex;
	public static int[] activeIndices = new int[3];
	public static Vector activeList = new Vector();
	public static int[] activeOrder = new int[3];
	public static Image adImage;
	public static int[] aliveFighters;
	public static boolean[] critFlags = new boolean[3];
	public static int argbColor;
	public static int[] entryItemIds;
	public static Image hpBarImage;
	public static int[] heroMaxHp = new int[3];
	public static boolean attackPending;
	public static int attackBuffIndex;
	public static AudioPlayer audio;
	public static boolean autoFight;
	public static boolean autoRun;
	public static Image backgroundImage;
	public static Image backIcon;
	public static Image arrowIcon;
	public static Image gaugeBarImage;
	public static int[] heroMaxMp = new int[3];
	public static int[] unitCritChance;
	public static int[] baseLuck;
	public static int fspriteStride;
	public static int[] baseVitality;
	public static int battleState;
	public static Image barBackImage;
	public static Image bkImage2;
	public static int[] playerMpResults = new int[3];
	public static int[] playerHpResults = new int[3];
	public static Image[] borderTiles;
	public static int bossIndex;
	public static int[] heroHp = new int[3];
	public static boolean[] downFlags = new boolean[3];
	public static int cacheCount;
	public static Image[][] cacheImages;
	public static String[] cacheKeys;
	public static int lastFillColor;
	public static boolean[] guardFlags = new boolean[3];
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
	public static boolean confirmed;
	public static Image[] cornerTiles;
	public static int targetCursor;
	public static int currentFighter;
	public static Image cardImage;
	public static Sprite cursorSprite;
	public static int[] damageFrames;
	public static int[] monsterMpResults = new int[3];
	public static int[] monsterHpResults = new int[3];
	public static boolean debugMode;
	public static boolean defendPending;
	public static int defenseBuffIndex;
	public static String[] npcFolders;
	public static int unusedY;
	public static int unusedX;
	public static int playerAttack;
	public static int[] playerBaseDefense = new int[3];
	public static boolean enemyBlockedA;
	public static boolean enemyBlockedB;
	public static int playerHpDrain;
	public static boolean playerCrit;
	public static int[] unitCritBonus;
	public static int enemyMpDrain;
	public static boolean enemyDrainsMp;
	public static boolean playerIgnoresDefense;
	public static int[] enemyDefense = new int[3];
	public static boolean enemyDrainsHp;
	public static int[] heroMp = new int[3];
	public static boolean enemyPoisoned;
	public static int[][] unitSkillChances;
	public static boolean enemyStunned;
	public static boolean enemyActs;
	public static int[] unitAttack;
	public static CharacterSprite[] enemyUnits;
	public static int[][] equipSlots;
	public static boolean escapePending;
	public static int casterLevel;
	public static boolean[] filledFlags = new boolean[3];
	public static int skillInUse;
	public static int stolenItem;
	public static int enemyHpDrain;
	public static int animationStep;
	public static Image frameImage;
	public static byte[] fspriteData;
	public static String[] fspriteNames;
	public static String[] fspriteFolders;
	public static byte gameId;
	public static int gold;
	public static boolean playerSplashHit;
	public static boolean hasEnemyHit;
	public static boolean hasPlayerHit1;
	public static boolean hasPlayerHit2;
	public static boolean monsterIgnoresDefense;
	public static int[] turnGauge = new int[3];
	public static int monsterAttack;
	public static boolean monsterCrit;
	public static int heroLevel;
	public static Vector heroList = new Vector();
	public static int[] monsterSkillChances;
	public static byte[][] heroSkillLevel;
	public static boolean highlightBlack;
	public static boolean highlightWhite;
	public static Image[] iconImages;
	public static Image[] adIcons;
	public static boolean isGameOver;
	public static boolean playerActs;
	public static int[] itemCounts;
	public static boolean itemPending;
	public static int[][] itemStats;
	public static Image mpBarImage;
	public static ResourceArchive2 mainLoader;
	public static int playerMpDrain;
	public static int maxSprites;
	public static Image meImage;
	public static Image[] menuIcons;
	public static boolean[] missFlags = new boolean[3];
	public static String[] npcNames;
	public static byte[] npcSpriteData;
	public static Image percentImage;
	public static Image numberImage;
	public static Image okIcon;
	public static boolean passFlag;
	public static boolean paused;
	public static ItemSprite player;
	public static boolean playerDrainsMp;
	public static boolean playerDrainsHp;
	public static boolean playerPoisoned;
	public static boolean playerStunned;
	public static CharacterSprite[] playerUnits;
	public static Image[] portraitImages;
	public static Random random = new Random();
	public static int hpCost;
	public static int requiredPower;
	public static byte[] spriteData;
	public static byte savedGameId;
	public static String[] resultMpTexts;
	public static String[] resultTexts;
	public static int[] screenPixels;
	public static int effectKind;
	public static int silverCost;
	public static int skillDamage;
	public static boolean skillPending;
	public static int skillRange;
	public static int[][] unitStatRows;
	public static int skillTarget;
	public static String[] slotLabels;
	public static int[] playerDefense = new int[3];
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

	static final int TILE = 16;
	byte[][] mapTiles;
	TileMapBuffer mapBuffer;
	int cameraX;
	int cameraY;
	/**
	 * The Sprite2s standing on the map (enemies to meet).
	 */
	Vector mapEnemies = new Vector();
	Sprite2 metEnemy;

	static final int BATTLE = 12;
	/**
	 * The battle's step: the action menu, the choice of the target.
	 */
	int battlePhase;
	static final int PHASE_MENU = 0;
	static final int PHASE_TARGET = 1;
	static final int PHASE_SKILLS = 2;
	ItemGrid actionMenu;
	ItemGrid skillMenu;
	/**
	 * The skill ids behind skillMenu's entries.
	 */
	int[] skillChoices;
	/**
	 * The side the target is chosen on (skillInUse is -1 while it is the normal attack's).
	 */
	CharacterSprite[] targetSide;
	/**
	 * A message shown in a dialog until a key is pressed.
	 */
	String notice;
	/**
	 * The skill table (skill.dat): per skill id 17 signed shorts, columns 1..16 used.
	 */
	static byte[] skillData;
	static byte[] itemData;
	static String[] itemNames;

	ItemGrid mapMenu;
	static final String[] mapMenuLabels = {"装备", "存档"};
	ItemGrid equipMenu;
	/**
	 * The equipSlots rows behind equipMenu's entries.
	 */
	int[] equipRows;
	/**
	 * The equipSlots row whose sockets and attributes are shown, or -1.
	 */
	int shownItem = -1;
	ItemGrid socketMenu;
	static final String[] socketLabels = {"开孔", "返回"};

	/**
	 * The save slots (records 1..3 of "axl"), opened to save from the map or to load from the
	 * title.
	 */
	ItemGrid slotMenu;
	/**
	 * The used slot that saving asks about (确定/取消), or -1.
	 */
	int confirmSlot = -1;
	/**
	 * The game's progress, shown by setChapterInfo: the map's chapter.
	 */
	int stage = 1;
	String battleText = "";
	/**
	 * The last numbers shown over each enemy and each hero's card.
	 */
	String[] enemyTexts = new String[3];
	String[] heroTexts = new String[3];
	/**
	 * Per unit id (heroes 0..2, then the enemies): the rows of unit.dat.
	 */
	int[] unitDefense;

	public GameScreen() {
		screenWidth = getWidth();
		screenHeight = getHeight();
		backImage = Image.createImage(screenWidth, screenHeight);
		screenPixels = new int[screenWidth * (screenHeight >> 2)];
		lastFillColor = -1;
		colorWhite = 0xFFFFFF;
		maxSprites = 32;
		cacheKeys = new String[maxSprites];
		cacheImages = new Image[maxSprites][1];
		audio = new AudioPlayer();
		colorBlue = 0x3050A0;
		colorYellow = 0xFFD821;
		colorGreen = 0x40C040;
		colorRed = 0xE04040;
		colorR = 30;
		colorG = 50;
		colorB = 90;
		colorA = 255;
		loadData();
		showTitle();
		new Thread(this).start();
	}

	/**
	 * The tables and names in co.pak (inside /imgs.res) and the tile atlas.
	 */
	void loadData() {
		commonArchive = new ResourceArchive2("/co.pak");
		npcSpriteData = commonArchive.getEntryBytes("/npc.dat");
		spriteStride = 22;
		npcNames = splitLines(commonArchive.getString("/npc.txt"));
		npcFolders = splitLines(commonArchive.getString("/npcimg.txt"));
		spriteData = commonArchive.getEntryBytes("/sprite.dat");
		spriteRecordSize = 20;
		spriteNames = splitLines(commonArchive.getString("/sprite.txt"));
		spriteFolders = splitLines(commonArchive.getString("/spriteimg.txt"));
		tiles = loadImage("/tiles.i");
		fspriteData = commonArchive.getEntryBytes("/fsprite.dat");
		fspriteStride = 62;
		fspriteNames = splitLines(commonArchive.getString("/fsprite.txt"));
		fspriteFolders = splitLines(commonArchive.getString("/fspriteimg.txt"));
		GameCanvas2.actionLabels = splitLines(commonArchive.getString("/action.txt"));
		byte[] units = commonArchive.getEntryBytes("/unit.dat");
		int count = readShort(units, 0);
		unitAttack = new int[count];
		unitCritBonus = new int[count];
		unitDefense = new int[count];
		baseLuck = new int[count];
		baseVitality = new int[count];
		unitCritChance = new int[count];
		unitSkillChances = new int[count][7];
		unitStatRows = new int[count][2];
		for (int id = 0; id < count; id++) {
			int pos = 2 + id * 26;
			unitAttack[id] = readShort(units, pos);
			unitCritBonus[id] = readShort(units, pos + 2);
			unitDefense[id] = readShort(units, pos + 4);
			baseLuck[id] = readShort(units, pos + 6);
			baseVitality[id] = readShort(units, pos + 8);
			unitCritChance[id] = readShort(units, pos + 10);
			for (int i = 0; i < 7; i++) {
				unitSkillChances[id][i] = readShort(units, pos + 12 + i * 2);
			}
		}
		skillData = commonArchive.getEntryBytes("/skill.dat");
		GameCanvas2.magicNames = splitLines(commonArchive.getString("/skill.txt"));
		byte[] levels = commonArchive.getEntryBytes("/skilllv.dat");
		heroSkillLevel = new byte[3][GameCanvas2.magicNames.length];
		for (int id = 0; id < 3; id++) {
			System.arraycopy(levels, id * GameCanvas2.magicNames.length, heroSkillLevel[id], 0, GameCanvas2.magicNames.length);
		}
		aliveFighters = new int[4];
		itemData = commonArchive.getEntryBytes("/item.dat");
		itemNames = splitLines(commonArchive.getString("/item.txt"));
		STATE_POISON = 0;
		STATE_STUN = 1;
		attackBuffIndex = 2;
		defenseBuffIndex = 3;
	}

	/**
	 * Big-endian unsigned 16-bit value at pos, as the sprite classes read their records.
	 */
	static int readShort(byte[] data, int pos) {
		return (data[pos] & 0xFF) << 8 | data[pos + 1] & 0xFF;
	}

	/**
	 * The images of the battle screen: the status cards, digits and status icons.
	 */
	static void loadGameImages() {
		menuIcons = splitImage(loadImage("/micons.i"), 14, 14, -1);
		cardImage = loadImage("/card.i");
		barBackImage = loadImage("/cardbk.i");
		numberImage = loadImage("/num.i");
		percentImage = loadImage("/percent.i");
		gaugeBarImage = loadImage("/atb.i");
		hpBarImage = loadImage("/hp.i");
		mpBarImage = loadImage("/mp.i");
		iconImages = splitImage(loadImage("/icons.i"), 8, 8, -1);
	}

	static String[] splitLines(String text) {
		Vector lines = new Vector();
		int start = 0;
		for (int i = text.indexOf('\n'); i >= 0; i = text.indexOf('\n', start)) {
			lines.addElement(text.substring(start, i));
			start = i + 1;
		}
		lines.addElement(text.substring(start));
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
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

	/**
	 * New game: the map from co.pak, the player at its start and the enemies on it.
	 */
	void startNewGame() {
		newGame();
		enterMap();
	}

	void newGame() {
		clearSprites();
		byte[] map = commonArchive.getEntryBytes("/map.dat");
		mapTiles = new byte[map[0]][map[1]];
		for (int col = 0; col < map[0]; col++) {
			for (int row = 0; row < map[1]; row++) {
				mapTiles[col][row] = map[2 + col * map[1] + row];
			}
		}
		mapBuffer = new TileMapBuffer(TILE, TILE);
		loadGameImages();
		itemCounts = new int[122];
		gold = 100;
		equipSlots = new int[maxItemCount][5];
		itemStats = new int[maxItemCount][8];
		for (int row = 0; row < maxItemCount; row++) {
			for (int i = 0; i < 5; i++) {
				equipSlots[row][i] = -1;
			}
		}
		playerUnits = new CharacterSprite[3];
		for (int slot = 0; slot < 3; slot++) {
			playerUnits[slot] = new CharacterSprite(slot, slot);
			playerUnits[slot].visible = true;
			heroHp[slot] = heroMaxHp[slot] = playerUnits[slot].maxHp;
			heroMp[slot] = heroMaxMp[slot] = playerUnits[slot].maxMp;
			playerBaseDefense[slot] = unitDefense[slot];
			timeLimit[slot] = 1;
		}
		player = new ItemSprite(0, 0);
		player.posX = 2 * TILE;
		player.posY = 2 * TILE;
		player.setDirection(3);
		mapEnemies.removeAllElements();
		Sprite2 enemy = new Sprite2(0, 0);
		enemy.originX = enemy.posX = 8 * TILE;
		enemy.originY = enemy.posY = 6 * TILE;
		mapEnemies.addElement(enemy);
	}

	/**
	 * The slot list with each slot's chapter texts (setChapterInfo).
	 */
	void openSlots() {
		slotLabels = new String[6];
		chapterFlags = new int[3][3];
		String[] labels = new String[3];
		for (int slot = 0; slot < 3; slot++) {
			DataInputStream in = readSave(slot);
			int saved = 0;
			try {
				saved = in == null ? 0 : in.readInt();
			} catch (Exception e) {
			}
			setChapterInfo(saved, slot);
			labels[slot] = slotLabels[slot] + " " + slotLabels[slot + 3];
		}
		slotMenu = new ItemGrid(null, labels, 40, 100, 3, 1, 140);
	}

	/**
	 * The record of slot, or null when the slot is empty.
	 */
	static DataInputStream readSave(int slot) {
		if (!hasSaveRecord(slot + 1)) {
			return null;
		}
		try {
			RecordStore rs = RecordStore.openRecordStore("axl", true);
			byte[] data = rs.getRecord(slot + 1);
			rs.closeRecordStore();
			return new DataInputStream(new ByteArrayInputStream(data));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Writes the game to slot's record: the chapter, the map position and the enemies still on
	 * it, silver, the party's HP and MP, the items and equipment rows.
	 */
	void saveGame(int slot) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(stage);
			out.writeInt(player.posX);
			out.writeInt(player.posY);
			out.writeInt(mapEnemies.size());
			for (int i = 0; i < mapEnemies.size(); i++) {
				Sprite2 enemy = (Sprite2) mapEnemies.elementAt(i);
				out.writeInt(enemy.index);
				out.writeInt(enemy.originX);
				out.writeInt(enemy.originY);
			}
			out.writeInt(gold);
			for (int k = 0; k < 3; k++) {
				out.writeInt(heroHp[k]);
				out.writeInt(heroMp[k]);
			}
			for (int i = 0; i < itemCounts.length; i++) {
				out.writeInt(itemCounts[i]);
			}
			for (int row = 0; row < maxItemCount; row++) {
				for (int i = 0; i < 5; i++) {
					out.writeInt(equipSlots[row][i]);
				}
				for (int i = 0; i < 8; i++) {
					out.writeInt(itemStats[row][i]);
				}
			}
			RecordStore rs = RecordStore.openRecordStore("axl", true);
			while (rs.getNumRecords() < 3) {
				rs.addRecord(new byte[1], 0, 1);
			}
			rs.setRecord(slot + 1, bytes.toByteArray(), 0, bytes.size());
			rs.closeRecordStore();
			notice = "存档成功";
		} catch (Exception e) {
			notice = "存档失败";
		}
	}

	/**
	 * Continues the game saved in slot; an empty slot loads nothing.
	 */
	void loadGame(int slot) {
		DataInputStream in = readSave(slot);
		if (in == null) {
			return;
		}
		newGame();
		try {
			stage = in.readInt();
			player.posX = in.readInt();
			player.posY = in.readInt();
			mapEnemies.removeAllElements();
			for (int i = in.readInt(); i > 0; i--) {
				Sprite2 enemy = new Sprite2(in.readInt(), 0);
				enemy.originX = enemy.posX = in.readInt();
				enemy.originY = enemy.posY = in.readInt();
				mapEnemies.addElement(enemy);
			}
			gold = in.readInt();
			for (int k = 0; k < 3; k++) {
				changeHp(playerUnits[k], in.readInt() - heroHp[k]);
				heroMp[k] = in.readInt();
			}
			for (int i = 0; i < itemCounts.length; i++) {
				itemCounts[i] = in.readInt();
			}
			for (int row = 0; row < maxItemCount; row++) {
				for (int i = 0; i < 5; i++) {
					equipSlots[row][i] = in.readInt();
				}
				for (int i = 0; i < 8; i++) {
					itemStats[row][i] = in.readInt();
				}
			}
		} catch (Exception e) {
			System.out.println(e);
		}
		slotMenu = null;
		enterMap();
	}

	/**
	 * Keys of the slot list: saving asks before it overwrites a used slot.
	 */
	void slotKey(int keyCode) {
		if (confirmSlot >= 0) {
			if (isActionKey(keyCode) || keyCode == SOFT_LEFT_KEY) {
				saveGame(confirmSlot);
			}
			if (isActionKey(keyCode) || keyCode == SOFT_LEFT_KEY || keyCode == SOFT_RIGHT_KEY) {
				confirmSlot = -1;
				slotMenu = mapMenu = null;
			}
		} else if (keyCode == SOFT_RIGHT_KEY) {
			slotMenu = null;
		} else {
			slotMenu.handleKey(keyCode);
		}
	}

	/**
	 * The map screen (gameId 11) with its music 1, the view on the player.
	 */
	void enterMap() {
		gameId = 11;
		status = 11;
		nextGameId = 1;
		followPlayer();
		mapBuffer.redraw(mapTiles, -cameraX, -cameraY);
		playMusic(nextGameId);
	}

	/**
	 * Keeps the player in the middle of the view, the view inside the map.
	 */
	void followPlayer() {
		cameraX = Math.max(0, Math.min(player.posX + TILE / 2 - screenWidth / 2, mapTiles.length * TILE - screenWidth));
		cameraY = Math.max(0, Math.min(player.posY + TILE / 2 - screenHeight / 2, mapTiles[0].length * TILE - screenHeight));
		mapBuffer.moveTo(mapTiles, -cameraX, -cameraY);
	}

	/**
	 * One step in direction dir (1 up, 2 right, 3 down, 4 left), facing it; meeting an enemy
	 * starts a battle.
	 */
	void walk(int dir) {
		player.setDirection(dir);
		player.moveStep(dir, 0, 0, (mapTiles.length - 1) * TILE, (mapTiles[0].length - 1) * TILE);
		followPlayer();
		for (int i = 0; i < mapEnemies.size(); i++) {
			Sprite2 enemy = (Sprite2) mapEnemies.elementAt(i);
			if (enemy.contains(player.posX + TILE / 2, player.posY + TILE / 2)) {
				startBattle(enemy);
				return;
			}
		}
	}

	/**
	 * Walks 1 up, 2 right, 3 down or 4 left.
	 */
	void walkKey(int keyCode) {
		switch (keyCode) {
		case DIR_UP:
			walk(1);
			break;
		case DIR_RIGHT:
			walk(2);
			break;
		case DIR_DOWN:
			walk(3);
			break;
		case DIR_LEFT:
			walk(4);
			break;
		}
	}

	/**
	 * The battle with the troop of the met map enemy (troop.dat: per Sprite2 index a count, then
	 * the unit ids), music 2.
	 */
	void startBattle(Sprite2 enemy) {
		metEnemy = enemy;
		byte[] troops = commonArchive.getEntryBytes("/troop.dat");
		int pos = 0;
		for (int i = 0; i < enemy.index; i++) {
			pos += troops[pos] + 1;
		}
		enemyUnits = new CharacterSprite[troops[pos]];
		for (int slot = 0; slot < enemyUnits.length; slot++) {
			enemyUnits[slot] = new CharacterSprite(troops[pos + 1 + slot], slot);
			enemyUnits[slot].defense = unitDefense[enemyUnits[slot].heroId];
		}
		for (int slot = 0; slot < 3; slot++) {
			enemyTexts[slot] = heroTexts[slot] = "";
		}
		battleText = "";
		gameId = BATTLE;
		status = 19;
		nextScene = 2;
		playMusicVariant(nextScene, -1);
		resetBattleState(1);
		nextActor();
	}

	boolean isHero(CharacterSprite unit) {
		return unit.visible;
	}

	/**
	 * Adds amount to a unit's HP (a hero's on its card) within 0..max; at 0 the unit falls.
	 */
	void changeHp(CharacterSprite unit, int amount) {
		int hp;
		if (isHero(unit)) {
			hp = heroHp[unit.slot] = Math.max(0, Math.min(heroHp[unit.slot] + amount, heroMaxHp[unit.slot]));
			downFlags[unit.slot] = hp == 0;
		} else {
			hp = unit.baseHp = Math.max(0, Math.min(unit.baseHp + amount, unit.maxHp));
		}
		unit.isDead = hp == 0;
		unit.imageIndex = unit.isDead ? unit.images.length - 1 : 0;
		if (unit.isDead) {
			unit.resetSkillLevels();
		}
		if (amount < 0) {
			unit.setShake(5);
		}
	}

	/**
	 * The start of a unit's turn: poison hurts, every status row counts down a turn and a row
	 * that runs out is cleared. True when the unit is stunned and loses this turn.
	 */
	boolean startTurn(CharacterSprite unit) {
		int[][] rows = unit.statusEffects;
		if (rows[STATE_POISON][0] > 0) {
			changeHp(unit, -rows[STATE_POISON][1]);
			(isHero(unit) ? heroTexts : enemyTexts)[unit.slot] = "-" + rows[STATE_POISON][1];
		}
		boolean stunned = rows[STATE_STUN][0] > 0;
		for (int row = 0; row < rows.length; row++) {
			if (rows[row][0] > 0 && --rows[row][0] == 0) {
				rows[row][1] = 0;
			}
		}
		return stunned || unit.isDead;
	}

	/**
	 * Gives the turn to the next hero that can act; after the last one the enemies act and a new
	 * round begins.
	 */
	void nextActor() {
		if (currentFighter >= 0) {
			playerUnits[currentFighter].showLabel = false;
			turnGauge[currentFighter] = 0;
		}
		while (++currentFighter < playerUnits.length) {
			if (!playerUnits[currentFighter].isDead && !startTurn(playerUnits[currentFighter])) {
				playerUnits[currentFighter].showLabel = true;
				turnGauge[currentFighter] = timeLimit[currentFighter];
				actionMenu = new ItemGrid(null, GameCanvas2.actionLabels, 90, 140, GameCanvas2.actionLabels.length, 1, 50);
				actionMenu.labelMode = ItemGrid.MODE_TEXT;
				battlePhase = PHASE_MENU;
				return;
			}
		}
		if (battleOver()) {
			return;
		}
		enemyTurn();
		if (!battleOver()) {
			resetBattleState(1);
			nextActor();
		}
	}

	/**
	 * A living unit of the side, from index from on, wrapping, stepping by step; -1 if none.
	 */
	static int living(CharacterSprite[] side, int from, int step) {
		for (int i = 0; i < side.length; i++) {
			int k = ((from + i * step) % side.length + side.length) % side.length;
			if (!side[k].isDead) {
				return k;
			}
		}
		return -1;
	}

	/**
	 * The acting hero's normal attack on enemy slot target, worked out by prepareBattle.
	 */
	void heroAttack(int target) {
		CharacterSprite hero = playerUnits[currentFighter];
		activeIndices[0] = currentFighter;
		playerTurnTarget = target;
		GameCanvas2.prepareBattle(0);
		for (int k = 0; k < enemyUnits.length; k++) {
			enemyTexts[k] = "";
			if (playerHpResults[k] > 0 && !enemyUnits[k].isDead) {
				changeHp(enemyUnits[k], -playerHpResults[k]);
				enemyTexts[k] = "-" + playerHpResults[k];
			}
		}
		if (playerDrainsHp) {
			changeHp(hero, playerHpDrain);
		}
		if (playerDrainsMp) {
			heroMp[currentFighter] = Math.min(heroMp[currentFighter] + playerMpDrain, heroMaxMp[currentFighter]);
		}
		battleText = hero.name + "攻击" + enemyUnits[target].name + (playerCrit ? " 暴击!" : "");
		if (!battleOver()) {
			nextActor();
		}
	}

	/**
	 * Each living enemy that is not stunned strikes a random living hero.
	 */
	void enemyTurn() {
		for (int k = 0; k < 3; k++) {
			heroTexts[k] = "";
		}
		for (int e = 0; e < enemyUnits.length; e++) {
			int target = living(playerUnits, Math.abs(random.nextInt()), 1);
			if (enemyUnits[e].isDead || startTurn(enemyUnits[e]) || target < 0) {
				continue;
			}
			activeOrder[0] = e;
			targetIndex = target;
			if (enemyUnits[e].unitSkill > 0 && rollChance(enemyUnits[e].unitSkillChance)) {
				castSkill(enemyUnits[e], enemyUnits[e].unitSkill, target);
				continue;
			}
			monsterSkillChances = unitSkillChances[enemyUnits[e].heroId];
			GameCanvas2.prepareBattle(1);
			for (int k = 0; k < playerUnits.length; k++) {
				if (monsterHpResults[k] > 0 && !playerUnits[k].isDead) {
					changeHp(playerUnits[k], -monsterHpResults[k]);
					heroTexts[k] = "-" + monsterHpResults[k];
				}
			}
			if (playerStunned) {
				playerUnits[target].statusEffects[STATE_STUN][0] = 2;
			}
			if (enemyDrainsHp) {
				changeHp(enemyUnits[e], enemyHpDrain);
			}
			battleText = enemyUnits[e].name + "攻击" + playerUnits[target].name + (monsterCrit ? " 暴击!" : "");
		}
	}

	/**
	 * Opens the acting hero's skills: those it has a level in.
	 */
	void openSkills() {
		int heroId = playerUnits[currentFighter].heroId;
		Vector names = new Vector();
		skillChoices = new int[GameCanvas2.magicNames.length];
		for (int skill = 0; skill < GameCanvas2.magicNames.length; skill++) {
			if (heroSkillLevel[heroId][skill] > 0) {
				skillChoices[names.size()] = skill;
				names.addElement(GameCanvas2.magicNames[skill]);
			}
		}
		String[] labels = new String[names.size()];
		names.copyInto(labels);
		skillMenu = new ItemGrid(null, labels, 60, 50, labels.length, 1, 80);
		battlePhase = PHASE_SKILLS;
	}

	/**
	 * The acting hero chooses skill: its values and costs come from the skill table; when the
	 * hero is short of MP, HP or silver the refusal shows and the turn is not spent. Otherwise
	 * the target is chosen as the skill's mode says, or the skill is cast on a whole side.
	 */
	void chooseSkill(int skill) {
		int actor = currentFighter;
		skillInUse = skill;
		activeIndices[0] = actor;
		loadSkillValues();
		if (requiredPower > heroMp[actor]) {
			notice = GameCanvas2.promptPrefix + GameCanvas2.innerPowerLowMessage;
		} else if (hpCost >= heroHp[actor]) {
			notice = GameCanvas2.promptPrefix + GameCanvas2.staminaLowMessage;
		} else if (silverCost > gold) {
			notice = GameCanvas2.promptPrefix + GameCanvas2.silverLowMessage;
		} else if (actionMode == 1 || actionMode == 3) {
			castSkill(playerUnits[actor], skill, 0);
		} else {
			targetSide = actionMode == 2 ? enemyUnits : playerUnits;
			targetCursor = actionMode == 2 ? living(enemyUnits, 0, 1) : actor;
			markTarget(true);
			battlePhase = PHASE_TARGET;
		}
	}

	/**
	 * caster (a hero, or an enemy on its turn) casts skill on slot target through
	 * applyMagicEffect; a hero pays the costs first. The results land on the side the skill's
	 * mode names: HP and MP, the status rows the rule set, a revive, a stolen item.
	 */
	void castSkill(CharacterSprite caster, int skill, int target) {
		boolean hero = isHero(caster);
		skillInUse = skill;
		loadSkillValues();
		playerActs = hero;
		enemyActs = !hero;
		stolenItem = -1;
		if (hero) {
			heroMp[caster.slot] -= requiredPower;
			changeHp(caster, -hpCost);
			gold -= silverCost;
			playerTurnTarget = target;
			GameCanvas2.applyMagicEffect(0);
		} else {
			casterLevel = caster.level;
			targetIndex = actionMode == 2 || actionMode == 3 ? target : caster.slot;
			GameCanvas2.applyMagicEffect(1);
		}
		boolean own = actionMode != 2 && actionMode != 3;
		CharacterSprite[] side = own == hero ? playerUnits : enemyUnits;
		int[] hp = hero ? playerHpResults : monsterHpResults;
		int[] mp = hero ? playerMpResults : monsterMpResults;
		for (int k = 0; k < side.length; k++) {
			if (!side[k].isDead && !missFlags[k]) {
				changeHp(side[k], own ? hp[k] : -hp[k]);
				if (isHero(side[k])) {
					heroMp[k] = Math.max(0, Math.min(heroMp[k] + (own ? mp[k] : -mp[k]), heroMaxMp[k]));
				} else {
					side[k].baseMp = Math.max(0, side[k].baseMp + (own ? mp[k] : -mp[k]));
				}
			}
			(side == playerUnits ? heroTexts : enemyTexts)[k] = resultTexts[k] + resultMpTexts[k];
		}
		if (hero && stolenItem >= 0) {
			itemCounts[stolenItem]++;
		}
		battleText = caster.name + "使用" + GameCanvas2.magicNames[skill] + (stolenItem >= 0 ? " 偷得物品" : "");
	}

	/**
	 * All enemies down: victory, back to the map without the met enemy. All heroes down: defeat,
	 * back to the title.
	 */
	boolean battleOver() {
		if (living(enemyUnits, 0, 1) < 0) {
			mapEnemies.removeElement(metEnemy);
			enterMap();
			for (int e = 0; e < enemyUnits.length; e++) {
				if (rollChance(enemyUnits[e].firstItemChance) && dropItem(enemyUnits[e].firstItem)) {
					notice = "获得" + itemNames[enemyUnits[e].firstItem];
				}
			}
			return true;
		}
		if (living(playerUnits, 0, 1) < 0) {
			showTitle();
			playMusic(nextGameId);
			return true;
		}
		return false;
	}

	/**
	 * A won item goes into the first free equipment row (addItem), its stats and sockets rolled
	 * by applySkillEffects with the item's forge kind. False when no row is free.
	 */
	static boolean dropItem(int type) {
		if (!hasFreeSlot()) {
			return false;
		}
		int row = 3;
		while (equipSlots[row][0] != -1) {
			row++;
		}
		addItem(type, 0, null);
		GameCanvas2.applySkillEffects(row, readItemValue(type, 1));
		return true;
	}

	/**
	 * The equipment list: every filled row from 3 on.
	 */
	void openEquipment() {
		String[] labels = new String[maxItemCount - 3 - countFreeSlots()];
		equipRows = new int[labels.length];
		entryItemIds = new int[labels.length];
		int n = 0;
		for (int row = 3; row < maxItemCount; row++) {
			if (equipSlots[row][0] != -1) {
				equipRows[n] = row;
				entryItemIds[n] = equipSlots[row][0];
				labels[n++] = itemNames[equipSlots[row][0]];
			}
		}
		equipMenu = new ItemGrid("装备", labels, 10, 40, 6, 1, 80);
		equipMenu.autoCenter = false;
		equipMenu.originX = 10;
	}

	/**
	 * The shown item's socket totals, its attributes and the socket menu.
	 */
	void paintItem(Graphics g) {
		drawSocketInfo(g, shownItem, 110, 40);
		drawFrame(g, 110, 150, screenWidth / 2, 130, true, false);
		for (int i = 0; i < 6; i++) {
			drawOutlinedString(g, GameCanvas2.attributeLabels[i] + ":" + itemStats[shownItem][i], 124, 158 + 18 * i, colorBlack, colorWhite);
		}
		socketMenu.paint(g);
	}

	/**
	 * Moves the target cursor to the next living enemy in direction step.
	 */
	void chooseTarget(int step) {
		markTarget(false);
		targetCursor = targetSide == enemyUnits ? living(enemyUnits, targetCursor + step, step) : (targetCursor + step + 3) % 3;
		markTarget(true);
	}

	/**
	 * An enemy target shows its name and marker; a hero target is marked on its card by paint.
	 */
	void markTarget(boolean on) {
		if (targetSide == enemyUnits) {
			enemyUnits[targetCursor].showLabel = on;
		}
	}

	/**
	 * The target is chosen: the normal attack or the chosen skill, then the next turn.
	 */
	void targetChosen() {
		markTarget(false);
		if (skillInUse < 0) {
			heroAttack(targetCursor);
		} else {
			castSkill(playerUnits[currentFighter], skillInUse, targetCursor);
			if (!battleOver()) {
				nextActor();
			}
		}
	}

	void paintBattle(Graphics g) {
		g.setColor(0x202840);
		g.fillRect(0, 0, screenWidth, screenHeight);
		for (int i = 0; i < enemyUnits.length; i++) {
			if (!enemyUnits[i].isDead) {
				enemyUnits[i].draw(g, 0, -60 + 70 * i);
			}
			drawOutlinedString(g, enemyTexts[i], 40, 70 + 70 * i, colorBlack, colorRed);
		}
		for (int i = 0; i < playerUnits.length; i++) {
			playerUnits[i].draw(g, 0, -60 + 60 * i);
			drawOutlinedString(g, heroTexts[i], 68 * i + 40, 236, colorBlack, colorRed);
		}
		drawOutlinedString(g, battleText, 4, 218, colorBlack, colorWhite);
		if (battlePhase == PHASE_MENU) {
			actionMenu.paint(g);
		} else if (battlePhase == PHASE_SKILLS) {
			skillMenu.paint(g);
		} else if (targetSide == playerUnits) {
			drawImageIfNotNull(g, adImage, 68 * targetCursor + 50, 244);
		}
		if (notice != null) {
			drawDialog(g, notice);
		}
	}

	void battleKey(int keyCode) {
		if (notice != null) {
			notice = null;
		} else if (battlePhase == PHASE_MENU) {
			actionMenu.handleKey(keyCode);
		} else if (battlePhase == PHASE_SKILLS) {
			if (keyCode == SOFT_RIGHT_KEY) {
				battlePhase = PHASE_MENU;
			} else {
				skillMenu.handleKey(keyCode);
			}
		} else if (battlePhase == PHASE_TARGET) {
			if (keyCode == DIR_UP || keyCode == DIR_LEFT) {
				chooseTarget(-1);
			} else if (keyCode == DIR_DOWN || keyCode == DIR_RIGHT) {
				chooseTarget(1);
			} else if (isActionKey(keyCode)) {
				targetChosen();
			} else if (keyCode == SOFT_RIGHT_KEY) {
				markTarget(false);
				battlePhase = PHASE_MENU;
			}
		}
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
			if (slotMenu != null) {
				slotMenu.paint(g);
			}
			break;
		case 11:
			mapBuffer.paint(g);
			for (int i = 0; i < mapEnemies.size(); i++) {
				((Sprite2) mapEnemies.elementAt(i)).draw(g, -cameraX, -cameraY);
			}
			player.draw(g, -cameraX, -cameraY);
			if (mapMenu != null && equipMenu == null) {
				mapMenu.paint(g);
			}
			if (equipMenu != null) {
				equipMenu.paint(g);
			}
			if (shownItem >= 0) {
				paintItem(g);
			}
			if (slotMenu != null) {
				slotMenu.paint(g);
			}
			if (confirmSlot >= 0) {
				drawDialog(g, "覆盖" + slotLabels[confirmSlot] + "的存档?");
			}
			if (notice != null) {
				drawDialog(g, notice);
			}
			break;
		case BATTLE:
			paintBattle(g);
			break;
		}
	}

	protected void keyPressed(int keyCode) {
		switch (gameId) {
		case 101:
			if (slotMenu != null) {
				slotKey(keyCode);
			} else {
				titleMenu.handleKey(keyCode);
			}
			break;
		case 11:
			if (notice != null) {
				notice = null;
			} else if (slotMenu != null) {
				slotKey(keyCode);
			} else if (shownItem >= 0) {
				socketMenu.handleKey(keyCode);
			} else if (equipMenu != null) {
				if (keyCode == SOFT_RIGHT_KEY) {
					equipMenu = null;
				} else {
					equipMenu.handleKey(keyCode);
				}
			} else if (mapMenu != null) {
				if (keyCode == SOFT_RIGHT_KEY) {
					mapMenu = null;
				} else {
					mapMenu.handleKey(keyCode);
				}
			} else if (keyCode == SOFT_LEFT_KEY) {
				mapMenu = new ItemGrid(null, mapMenuLabels, 10, 40, 2, 1, 50);
			} else {
				walkKey(keyCode);
			}
			break;
		case BATTLE:
			battleKey(keyCode);
			break;
		}
	}

	/**
	 * Draws the fill buffer that fillArea keeps in backImage.
	 */
	public void drawBackBuffer(Graphics g) {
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
			case 0:
				startNewGame();
				break;
			case 1:
				openSlots();
				break;
			case 2:
				MainMidlet.instance.openFindLinks();
				break;
			case 3:
				MainMidlet.exitApp();
				break;
			}
		} else if (grid == actionMenu && y == 0) {
			skillInUse = -1;
			targetSide = enemyUnits;
			targetCursor = living(enemyUnits, 0, 1);
			enemyUnits[targetCursor].showLabel = true;
			battlePhase = PHASE_TARGET;
		} else if (grid == actionMenu) {
			openSkills();
		} else if (grid == skillMenu) {
			chooseSkill(skillChoices[y]);
		} else if (grid == mapMenu && y == 0) {
			openEquipment();
		} else if (grid == mapMenu) {
			openSlots();
		} else if (grid == slotMenu && gameId == 101) {
			loadGame(y);
		} else if (grid == slotMenu && hasSaveRecord(y + 1)) {
			confirmSlot = y;
		} else if (grid == slotMenu) {
			saveGame(y);
			slotMenu = mapMenu = null;
		} else if (grid == equipMenu && y < equipRows.length) {
			shownItem = equipRows[y];
			socketMenu = new ItemGrid(null, socketLabels, 10, 200, 2, 1, 50);
			socketMenu.autoCenter = false;
			socketMenu.originX = 10;
		} else if (grid == socketMenu && y == 0) {
			openSocket(shownItem);
		} else if (grid == socketMenu) {
			shownItem = -1;
			equipMenu.activate();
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
		return GameCanvas2.readInt(b, 0);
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

	/**
	 * Column col (1..16) of skill row in the skill table.
	 */
	public static int readSkillValue(int row, int col) {
		return (short) readShort(skillData, 2 + (row * 17 + col) * 2);
	}

	/**
	 * Column col of item row in the item table (item.dat: per item id 16 signed shorts; 1 the
	 * forge kind, 3 the price, 14 the attribute a socketed item adds, 15 its amount).
	 */
	public static int readItemValue(int row, int col) {
		return (short) readShort(itemData, 2 + (row * 16 + col) * 2);
	}

}
