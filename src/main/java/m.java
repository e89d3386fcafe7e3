/*
 * Declares the state of a MIDP Canvas that also implements Runnable. It holds instance fields for
 * timing, an image and byte and int buffers, plus static text and number tables that every
 * instance shares.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class m extends Canvas implements Runnable {

	private int _CC = 0;
	private int time;
	private long endTime;
	private static long _c;
	/**
	 * Static, so all instances of this class share one MIDlet reference rather than each canvas
	 * holding its own.
	 */
	private static MIDlet _d;
	private Image _e;
	private byte _f = 2;

	/**
	 * Final, so this 256-byte buffer reference can never be reassigned, though its contents can
	 * still change.
	 */
	private final byte[] _g = new byte[256];

	private int _h;
	private int _i;
	private int _j;
	private int _k;
	private int _l;
	private int _m;
	private int _n;
	private long _o;
	private int _p;

	private byte[] _q;

	private int[] _r;

	private static String[] _BB;
	private static byte[] data;

	/**
	 * The literal reads "Hint:" followed by a newline.
	 */
	static final String promptPrefix = "提示:\n";
	/**
	 * Chinese for "Not enough stamina, cannot use this skill!"; the next two constants say the
	 * same for mana and silver.
	 */
	static final String staminaLowMessage = "体力不足，无法使用此技能！";

	static final String innerPowerLowMessage = "法力不足，无法使用此技能！";

	static final String silverLowMessage = "银子不足，无法使用此技能！";

	static byte[] rawBytes;
	static byte[] auxBytes;
	static int baseLimitA;
	static int baseLimitB;

	public static String[] magicNames;

	public static String[] equipLabels;

	public static String[] actionLabels;

	public static String[] itemLabels;

	public static String[] hintLabels;

	static int[] levelTable;

	static String[] dawnPhaseLabels;

	static String[] attributeLabels;

	static String[] tradeLabels;

	static int[] rowOrder;

	static int[] columnOrder;

	static int[][] skillCostTable;

	static int[][] levelBonusTable;

	static int[][] rangeTable;

	static int[] multiplierTable;

	static int[] thresholdTable;

	static int[][] directionTable;

	static int[][] offsetTable;

	static int[][][] forgeTable;

	static int[][] slotChanceTable;

	private static int _s;
	private static byte[] _t;

	/**
	 * Static int and long fields set to fixed values in alternating pairs; they are not final, so
	 * code can reassign them at run time.
	 */
	private static int _DD0 = -1757983097;

	private static long _DD1 = 19526;

	private static int _DD2 = -1553851552;

	private static long _DD3 = -126577053;

	private static int _DD4 = -1419262440;

	private static long _DD5 = 1779230842;

	private static int _DD6 = -1352928088;

	private static long _DD7 = 3172254;

	private static int _DD8 = -1620181059;

	private static long _DD9 = -1902888783;

	private static int _DD10 = 1955997024;

	private static long _DD11 = 1728577213;

	private static int _DD12 = -270746416;

	private static long _DD13 = -1838307511;

	private static int _DD14 = -1726111091;

	private static long _DD15 = -72193853;

	private static int _DD16 = -1987871310;

	private static long _DD17 = -624049017;

	private static int _DD18 = -2048647988;

	private static long _DD19 = -1419262440;
}
