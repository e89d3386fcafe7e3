/*
 * Holds the battle formulas, an item roll and a start-up splash screen for a MIDlet. The static
 * battle methods read and write shared state in GameScreen. applyMagicEffect turns a skill's table
 * parameters into per-slot HP and MP amounts, status rows and result texts, prepareBattle does the
 * same for a plain attack, and applySkillEffects rolls an item's stats and sockets. Three pairs of
 * RMS helpers each keep one int in their own record store. The instance side is the splash: the
 * MIDlet constructor decrypts the embedded blob with RC4 keyed from a SHA-1 digest, checks it
 * against a second digest, and keeps twenty numbers and an image from it. run then repaints for a
 * fixed span, raises dataPosition and starts the MIDlet, and only then do currentTime,
 * openResource and currentDisplay stop returning their fallback values.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Serves both as the splash Canvas and as the Runnable that startThread hands to a new Thread.
 * Most members are static, so the battle helpers and tables can be reached without an instance.
 * The splash members, by contrast, need the instance built by the MIDlet constructor, because only
 * that constructor loads resources and records the MIDlet.
 */
public class GameCanvas2 extends Canvas implements Runnable {
   /**
    * Heading placed in front of a hint message: the label for "hint" followed by a newline, so the
    * message body starts on its own line.
    */
   static final String promptPrefix = "提示:\n";
   /**
    * The three messages that follow say the skill cannot be used because stamina, inner power or
    * silver is too low, in that order.
    */
   static final String staminaLowMessage = "体力不足，无法使用此技能！";
   static final String innerPowerLowMessage = "内力不足，无法使用此技能！";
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
   /**
    * Six two-character labels, indexed 0 to 5.
    */
   static String[] dawnPhaseLabels;
   /**
    * Seven stat labels, indexed 0 to 6. The last one names the socket count, which lines up with
    * the socket slots opened by applySkillEffects.
    */
   static String[] attributeLabels;
   static String[] tradeLabels;
   /**
    * rowOrder and columnOrder each hold every value from 0 to 5 exactly once, so an index read
    * through either one stays in 0..5 and lands on each position once.
    */
   static int[] rowOrder;
   static int[] columnOrder;
   static int[][] skillCostTable;
   static int[][] levelBonusTable;
   static int[][] rangeTable;
   static int[] multiplierTable;
   static int[] thresholdTable;
   static int[][] directionTable;
   static int[][] offsetTable;
   /**
    * Indexed as forgeTable[skillId - 1][tier]. Tier 0 holds a chance followed by four stat values.
    * Tiers 1 to 5 hold a chance, a range size and a base. applySkillEffects tries the tiers in
    * order and stops at the first roll that succeeds. Only five rows exist, so skillId must be 1
    * to 5.
    */
   static int[][][] forgeTable;
   /**
    * Indexed as slotChanceTable[skillId - 1][n]. The four entries are the chances for 4, 3, 2 and
    * 1 opened sockets, tried in that order. A zero entry hands 0 to rollChance for that socket
    * count.
    */
   static int[][] slotChanceTable;
   /**
    * Holds twenty entries. loadResources fills them with decimal strings read from the decrypted
    * data, and paint then passes one entry per frame through decodeString. The checkChecksum
    * methods hash entries 1, 15 and 19.
    */
   private static String[] labelCache;
   /**
    * Starts as the embedded 2558-byte encrypted blob. loadResources replaces it with the decrypted
    * payload and then sets it to null once the numbers and the image have been taken out, so it
    * can be read only during that one call.
    */
   private static byte[] data;
   /**
    * Counts how many labelCache entries paint has already decoded, from 0 up to 20. Each paint
    * decodes at most one entry, so all twenty are decoded only after twenty paints.
    */
   private int decodedCount = 0;
   /**
    * RC4 index i. initRc4 resets it, and rc4Crypt saves it after every call, so one key stream can
    * be split over several calls.
    */
   private int cursorX;
   /**
    * Counts the bits hashed so far, not the bytes. processBlock adds 512 for each 64-byte block,
    * and finishDigest adds the bits still in the buffer before it writes the total into the
    * padding.
    */
   private long byteCount;
   private static long elapsed;
   private Image backgroundImage;
   /**
    * Version byte that decryptData requires at input[0]. The static block writes 2 to data[0], so
    * the embedded blob passes this test.
    */
   private byte magic = 2;
   /**
    * The RC4 state permutation of 256 entries. It is held as signed bytes, so every index derived
    * from it is masked with 0xFF before use.
    */
   private final byte[] keyStateBuffer = new byte[256];
   /**
    * RC4 index j, saved between rc4Crypt calls together with cursorX.
    */
   private int cursorY;
   private int frameDelay;
   /**
    * hash0 to hash4 are the five SHA-1 chaining words. resetDigest loads the standard starting
    * values, each processBlock adds one block's result to them, and finishDigest writes them out
    * as the 20-byte digest.
    */
   private int hash0;
   private int hash1;
   private int hash2;
   private int hash3;
   private int hash4;
   private long durationMs;
   /**
    * Number of bytes waiting in block that have not yet been hashed, always kept below 64 by
    * updateDigest.
    */
   private int bufferLength;
   /**
    * The 64-byte staging buffer for a partial block. finishDigest sets it to null, so resetDigest
    * must run before the next digest is started.
    */
   private byte[] block;
   /**
    * The 80-word SHA-1 message schedule, reused by every processBlock call and dropped together
    * with block in finishDigest.
    */
   private int[] messageOffsets;
   /**
    * Stage counter for the splash. It is 0 while the splash runs, and advanceStage raises it at
    * the end of run. paint, currentTime, openResource and currentDisplay all test whether it has
    * reached 1.
    */
   private static int dataPosition;
   /**
    * Eighteen bytes filled at the end of the static block and drawn as outlined text in the
    * top-left corner of every splash frame.
    */
   private static byte[] targetNameBytes;
   private static int seedConst0 = 2094005527;
   /**
    * checksum1, checksum15 and checksum19 are the constants that the matching checkChecksum
    * methods compare against a label's hash minus hTime.
    */
   private static long checksum1 = 888287434;
   private static int seedConst2 = -108681091;
   private static long seedConst3 = -1620181059;
   private static int seedConst4 = 1333439271;
   private static long seedConst5 = 1333439271;
   private static int seedConst6 = 2041162680;
   private static long seedConst7 = -779149751;
   private static int seedConst8 = -1312988850;
   private static long seedConst9 = 19526;
   private static int seedConst10 = -1357843586;
   private static long seedConst11 = -1353058684;
   private static int seedConst12 = -282501177;
   private static long seedConst13 = -746064438;
   private static int seedConst14 = -1353058684;
   /**
    * Compared by checkChecksum15 with hashString(labelCache[15]) - hTime.
    */
   private static long checksum15 = -664336614;
   private static int seedConst16 = 2080603819;
   private static long seedConst17 = -72193853;
   private static int seedConst18 = 466668252;
   /**
    * Compared by checkChecksum19 with hashString(labelCache[19]) - hTime.
    */
   private static long checksum19 = 19526;

   static {
      // Twenty slots, matching the 20 four-byte numbers that loadResources reads from the start of
      // the decrypted data, that is the first 80 bytes.
      labelCache = new String[20];
      // Sized 2558 so that the header byte at index 0 and the 2557 bytes written below fill every
      // index exactly once.
      data = new byte[2558];
      // Starting at 0 keeps the splash stage active until run calls advanceStage.
      dataPosition = 0;
      targetNameBytes = new byte[18];
      baseLimitA = 45;
      baseLimitB = 77;
      dawnPhaseLabels = new String[]{"开天", "采晨", "辟地", "吞月", "射日", "摘星"};
      attributeLabels = new String[]{"生命", "法力", "攻击", "防御", "法力", "法防", "孔位"};
      tradeLabels = new String[]{"出售", "详细", "离开"};
      // rowOrder and columnOrder are both permutations of 0..5.
      rowOrder = new int[]{2, 0, 3, 1, 4, 5};
      columnOrder = new int[]{0, 3, 1, 5, 4, 2};
      skillCostTable = new int[][]{{123, 131, 130}, {124, 134, 161}, {160, 134, 129}, {122, 126, 128}, {127, 133, 135}, {125, 132, 136}};
      levelBonusTable = new int[][]{{1, 2}, {1, 2}, {1, 2}, {1, 1}, {0, 0}};
      rangeTable = new int[][]{{10000, 7000}, {7000, 5000}, {5000, 3000}, {3000, 5000}};
      multiplierTable = new int[]{1, 5, 1, 10, 1, 1};
      thresholdTable = new int[]{0, 1, 2, 6};
      directionTable = new int[][]{{1, 0, -1, 1, 0}, {1, 1, 0, -1, 0}, {0, -1, 1, 0, 1}, {0, 0, 1, 1, -1}, {-1, 1, 0, 0, 1}};
      offsetTable = new int[][]{{1, 0, 0, -1, 1}, {-1, 1, 1, 0, 0}, {1, 0, 1, 0, -1}, {0, 1, -1, 1, 0}, {0, -1, 0, 1, 1}};
      // Worked example, skill 1, tier 1: the entry {300, 3, 8} gives abs(random % 3) + 8 when its
      // roll succeeds, so the value is 8, 9 or 10. Tier 0 of skill 1, {100, 10, 5, 5, 5}, writes
      // 10, 5, 5 and 5 into item stats 2, 3, 6 and 7.
      forgeTable = new int[][][]{{{100, 10, 5, 5, 5}, {300, 3, 8}, {1000, 3, 6}, {2000, 4, 4}, {3000, 2, 2}, {5000, 2, 1}}, {{50, 20, 10, 5, 5}, {300, 6, 15}, {1000, 6, 10}, {2000, 6, 5}, {4000, 5, 2}, {6000, 3, 1}}, {{30, 40, 20, 5, 5}, {300, 11, 30}, {1000, 11, 20}, {2000, 11, 10}, {4000, 6, 5}, {7000, 5, 1}}, {{20, 80, 40, 5, 5}, {100, 11, 70}, {500, 11, 60}, {1000, 11, 30}, {5000, 11, 10}, {8000, 10, 1}}, {{10, 160, 80, 5, 5}, {100, 11, 140}, {500, 21, 130}, {1000, 41, 70}, {7000, 31, 30}, {9000, 21, 10}}};
      // For skill 5 the row {0, 0, 50, 500} passes 0 as the chance for four and three sockets.
      slotChanceTable = new int[][]{{100, 500, 1000, 4000}, {50, 300, 500, 3000}, {50, 100, 300, 2000}, {0, 50, 300, 1000}, {0, 0, 50, 500}};
      // Writing starts at index 1 because index 0 holds the header byte that decryptData checks
      // against magic.
      int pos = 1;
      // The header value must equal magic (2) or decryptData throws and the splash ends the
      // MIDlet.
      data[0] = 2;
      data[pos++] = -60;
      data[pos++] = 0;
      data[pos++] = 107;
      data[pos++] = 13;
      data[pos++] = 73;
      data[pos++] = 18;
      data[pos++] = 119;
      data[pos++] = 22;
      data[pos++] = 90;
      data[pos++] = -83;
      data[pos++] = 23;
      data[pos++] = 8;
      data[pos++] = 2;
      data[pos++] = 105;
      data[pos++] = -95;
      data[pos++] = -118;
      data[pos++] = -7;
      data[pos++] = 2;
      data[pos++] = 65;
      data[pos++] = 0;
      data[pos++] = -18;
      data[pos++] = -118;
      data[pos++] = 53;
      data[pos++] = 35;
      data[pos++] = 110;
      data[pos++] = 1;
      data[pos++] = 38;
      data[pos++] = -67;
      data[pos++] = -122;
      data[pos++] = 86;
      data[pos++] = 76;
      data[pos++] = -26;
      data[pos++] = 32;
      data[pos++] = 71;
      data[pos++] = 100;
      data[pos++] = 22;
      data[pos++] = 4;
      data[pos++] = -58;
      data[pos++] = -2;
      data[pos++] = 9;
      data[pos++] = 51;
      data[pos++] = -2;
      data[pos++] = -108;
      data[pos++] = -59;
      data[pos++] = -9;
      data[pos++] = 43;
      data[pos++] = -32;
      data[pos++] = 79;
      data[pos++] = -81;
      data[pos++] = -76;
      data[pos++] = 6;
      data[pos++] = 84;
      data[pos++] = -52;
      data[pos++] = 66;
      data[pos++] = 20;
      data[pos++] = -37;
      data[pos++] = -49;
      data[pos++] = -114;
      data[pos++] = 67;
      data[pos++] = 112;
      data[pos++] = 12;
      data[pos++] = -22;
      data[pos++] = -110;
      data[pos++] = 9;
      data[pos++] = 76;
      data[pos++] = 46;
      data[pos++] = 23;
      data[pos++] = -33;
      data[pos++] = 32;
      data[pos++] = 101;
      data[pos++] = -48;
      data[pos++] = -47;
      data[pos++] = -17;
      data[pos++] = -66;
      data[pos++] = -103;
      data[pos++] = 94;
      data[pos++] = -71;
      data[pos++] = 24;
      data[pos++] = -87;
      data[pos++] = -22;
      data[pos++] = -98;
      data[pos++] = 63;
      data[pos++] = -124;
      data[pos++] = 46;
      data[pos++] = -107;
      data[pos++] = -43;
      data[pos++] = -34;
      data[pos++] = 3;
      data[pos++] = 48;
      data[pos++] = -25;
      data[pos++] = 79;
      data[pos++] = -44;
      data[pos++] = -54;
      data[pos++] = 51;
      data[pos++] = 83;
      data[pos++] = 59;
      data[pos++] = 66;
      data[pos++] = 95;
      data[pos++] = -83;
      data[pos++] = 39;
      data[pos++] = -52;
      data[pos++] = 74;
      data[pos++] = -45;
      data[pos++] = 27;
      data[pos++] = 76;
      data[pos++] = -90;
      data[pos++] = 110;
      data[pos++] = 67;
      data[pos++] = -116;
      data[pos++] = 45;
      data[pos++] = -95;
      data[pos++] = 11;
      data[pos++] = -125;
      data[pos++] = -43;
      data[pos++] = -44;
      data[pos++] = -117;
      data[pos++] = 112;
      data[pos++] = 95;
      data[pos++] = 10;
      data[pos++] = 56;
      data[pos++] = -5;
      data[pos++] = 93;
      data[pos++] = -22;
      data[pos++] = 68;
      data[pos++] = 74;
      data[pos++] = -95;
      data[pos++] = 123;
      data[pos++] = 58;
      data[pos++] = 29;
      data[pos++] = 91;
      data[pos++] = -84;
      data[pos++] = -126;
      data[pos++] = -117;
      data[pos++] = -5;
      data[pos++] = -62;
      data[pos++] = -9;
      data[pos++] = -49;
      data[pos++] = -25;
      data[pos++] = 123;
      data[pos++] = 118;
      data[pos++] = 92;
      data[pos++] = 105;
      data[pos++] = -4;
      data[pos++] = 25;
      data[pos++] = 111;
      data[pos++] = -83;
      data[pos++] = 27;
      data[pos++] = 44;
      data[pos++] = 77;
      data[pos++] = 116;
      data[pos++] = -21;
      data[pos++] = 15;
      data[pos++] = -32;
      data[pos++] = 23;
      data[pos++] = 18;
      data[pos++] = 27;
      data[pos++] = -114;
      data[pos++] = 1;
      data[pos++] = 7;
      data[pos++] = -93;
      data[pos++] = -1;
      data[pos++] = 11;
      data[pos++] = -124;
      data[pos++] = 112;
      data[pos++] = -40;
      data[pos++] = -29;
      data[pos++] = 109;
      data[pos++] = -96;
      data[pos++] = -2;
      data[pos++] = -118;
      data[pos++] = -39;
      data[pos++] = 80;
      data[pos++] = 102;
      data[pos++] = -117;
      data[pos++] = 26;
      data[pos++] = 59;
      data[pos++] = -82;
      data[pos++] = -67;
      data[pos++] = -65;
      data[pos++] = 32;
      data[pos++] = 33;
      data[pos++] = 61;
      data[pos++] = 36;
      data[pos++] = -19;
      data[pos++] = 91;
      data[pos++] = 117;
      data[pos++] = 38;
      data[pos++] = 117;
      data[pos++] = -41;
      data[pos++] = -21;
      data[pos++] = 75;
      data[pos++] = -1;
      data[pos++] = 86;
      data[pos++] = -18;
      data[pos++] = -50;
      data[pos++] = -32;
      data[pos++] = -102;
      data[pos++] = 76;
      data[pos++] = -124;
      data[pos++] = -24;
      data[pos++] = 23;
      data[pos++] = 37;
      data[pos++] = 55;
      data[pos++] = -63;
      data[pos++] = -60;
      data[pos++] = -122;
      data[pos++] = 56;
      data[pos++] = 1;
      data[pos++] = 49;
      data[pos++] = -55;
      data[pos++] = -45;
      data[pos++] = -77;
      data[pos++] = -20;
      data[pos++] = -95;
      data[pos++] = 86;
      data[pos++] = 56;
      data[pos++] = -49;
      data[pos++] = 3;
      data[pos++] = 125;
      data[pos++] = -9;
      data[pos++] = -62;
      data[pos++] = 57;
      data[pos++] = 43;
      data[pos++] = 70;
      data[pos++] = -45;
      data[pos++] = 63;
      data[pos++] = -47;
      data[pos++] = 96;
      data[pos++] = 87;
      data[pos++] = -104;
      data[pos++] = -46;
      data[pos++] = -1;
      data[pos++] = 38;
      data[pos++] = 33;
      data[pos++] = -41;
      data[pos++] = 58;
      data[pos++] = 11;
      data[pos++] = 77;
      data[pos++] = 48;
      data[pos++] = 27;
      data[pos++] = 5;
      data[pos++] = -121;
      data[pos++] = -14;
      data[pos++] = 20;
      data[pos++] = 73;
      data[pos++] = -6;
      data[pos++] = 21;
      data[pos++] = 79;
      data[pos++] = 30;
      data[pos++] = -70;
      data[pos++] = -95;
      data[pos++] = -34;
      data[pos++] = 111;
      data[pos++] = 98;
      data[pos++] = -67;
      data[pos++] = -62;
      data[pos++] = -56;
      data[pos++] = 61;
      data[pos++] = 16;
      data[pos++] = -82;
      data[pos++] = 2;
      data[pos++] = 115;
      data[pos++] = -86;
      data[pos++] = 11;
      data[pos++] = -13;
      data[pos++] = 4;
      data[pos++] = 37;
      data[pos++] = 59;
      data[pos++] = -45;
      data[pos++] = 101;
      data[pos++] = -41;
      data[pos++] = -42;
      data[pos++] = 75;
      data[pos++] = -82;
      data[pos++] = 69;
      data[pos++] = 110;
      data[pos++] = 46;
      data[pos++] = -28;
      data[pos++] = -110;
      data[pos++] = 101;
      data[pos++] = 26;
      data[pos++] = -127;
      data[pos++] = 91;
      data[pos++] = 92;
      data[pos++] = -4;
      data[pos++] = -90;
      data[pos++] = 100;
      data[pos++] = -112;
      data[pos++] = 109;
      data[pos++] = -53;
      data[pos++] = 35;
      data[pos++] = -67;
      data[pos++] = 69;
      data[pos++] = -67;
      data[pos++] = -17;
      data[pos++] = 56;
      data[pos++] = -95;
      data[pos++] = 13;
      data[pos++] = 20;
      data[pos++] = -43;
      data[pos++] = 48;
      data[pos++] = -126;
      data[pos++] = -103;
      data[pos++] = 84;
      data[pos++] = 114;
      data[pos++] = -8;
      data[pos++] = -63;
      data[pos++] = 42;
      data[pos++] = -68;
      data[pos++] = 124;
      data[pos++] = -82;
      data[pos++] = 96;
      data[pos++] = -39;
      data[pos++] = 53;
      data[pos++] = -69;
      data[pos++] = 42;
      data[pos++] = -114;
      data[pos++] = 71;
      data[pos++] = -71;
      data[pos++] = -91;
      data[pos++] = -94;
      data[pos++] = -47;
      data[pos++] = -116;
      data[pos++] = 19;
      data[pos++] = 127;
      data[pos++] = -101;
      data[pos++] = -7;
      data[pos++] = -20;
      data[pos++] = 71;
      data[pos++] = 47;
      data[pos++] = -9;
      data[pos++] = -52;
      data[pos++] = 90;
      data[pos++] = 98;
      data[pos++] = 119;
      data[pos++] = 6;
      data[pos++] = -96;
      data[pos++] = -20;
      data[pos++] = 31;
      data[pos++] = -112;
      data[pos++] = -59;
      data[pos++] = -6;
      data[pos++] = 122;
      data[pos++] = 44;
      data[pos++] = 93;
      data[pos++] = -106;
      data[pos++] = -45;
      data[pos++] = 91;
      data[pos++] = -33;
      data[pos++] = -68;
      data[pos++] = 34;
      data[pos++] = 90;
      data[pos++] = -63;
      data[pos++] = 27;
      data[pos++] = -96;
      data[pos++] = -89;
      data[pos++] = -8;
      data[pos++] = -35;
      data[pos++] = 26;
      data[pos++] = 119;
      data[pos++] = -70;
      data[pos++] = 25;
      data[pos++] = -37;
      data[pos++] = 106;
      data[pos++] = 91;
      data[pos++] = -67;
      data[pos++] = 4;
      data[pos++] = -110;
      data[pos++] = 19;
      data[pos++] = 3;
      data[pos++] = -18;
      data[pos++] = -106;
      data[pos++] = 96;
      data[pos++] = 81;
      data[pos++] = 14;
      data[pos++] = 54;
      data[pos++] = -23;
      data[pos++] = -116;
      data[pos++] = -4;
      data[pos++] = 109;
      data[pos++] = -52;
      data[pos++] = -118;
      data[pos++] = -6;
      data[pos++] = -54;
      data[pos++] = 66;
      data[pos++] = 104;
      data[pos++] = -29;
      data[pos++] = -22;
      data[pos++] = 21;
      data[pos++] = -91;
      data[pos++] = 78;
      data[pos++] = -92;
      data[pos++] = 68;
      data[pos++] = 93;
      data[pos++] = 58;
      data[pos++] = -55;
      data[pos++] = -100;
      data[pos++] = 61;
      data[pos++] = -64;
      data[pos++] = -8;
      data[pos++] = 45;
      data[pos++] = -57;
      data[pos++] = -70;
      data[pos++] = 7;
      data[pos++] = 117;
      data[pos++] = 105;
      data[pos++] = -19;
      data[pos++] = -120;
      data[pos++] = -97;
      data[pos++] = 83;
      data[pos++] = -92;
      data[pos++] = -24;
      data[pos++] = 50;
      data[pos++] = -106;
      data[pos++] = 84;
      data[pos++] = 90;
      data[pos++] = -105;
      data[pos++] = -45;
      data[pos++] = 114;
      data[pos++] = -63;
      data[pos++] = -17;
      data[pos++] = 99;
      data[pos++] = 36;
      data[pos++] = 112;
      data[pos++] = 52;
      data[pos++] = -61;
      data[pos++] = 100;
      data[pos++] = 73;
      data[pos++] = 81;
      data[pos++] = -114;
      data[pos++] = -99;
      data[pos++] = -50;
      data[pos++] = -26;
      data[pos++] = -12;
      data[pos++] = -92;
      data[pos++] = -121;
      data[pos++] = -3;
      data[pos++] = -5;
      data[pos++] = -3;
      data[pos++] = -24;
      data[pos++] = -115;
      data[pos++] = 79;
      data[pos++] = 21;
      data[pos++] = -38;
      data[pos++] = -48;
      data[pos++] = 121;
      data[pos++] = -52;
      data[pos++] = -40;
      data[pos++] = 50;
      data[pos++] = 99;
      data[pos++] = 24;
      data[pos++] = -31;
      data[pos++] = -123;
      data[pos++] = -54;
      data[pos++] = 20;
      data[pos++] = 118;
      data[pos++] = 41;
      data[pos++] = 30;
      data[pos++] = 20;
      data[pos++] = 3;
      data[pos++] = 118;
      data[pos++] = -10;
      data[pos++] = 22;
      data[pos++] = -81;
      data[pos++] = -81;
      data[pos++] = 108;
      data[pos++] = -120;
      data[pos++] = -121;
      data[pos++] = -65;
      data[pos++] = 19;
      data[pos++] = -45;
      data[pos++] = 77;
      data[pos++] = 50;
      data[pos++] = 98;
      data[pos++] = -115;
      data[pos++] = 70;
      data[pos++] = 57;
      data[pos++] = -53;
      data[pos++] = 44;
      data[pos++] = -47;
      data[pos++] = -27;
      data[pos++] = 112;
      data[pos++] = -63;
      data[pos++] = 114;
      data[pos++] = -120;
      data[pos++] = 119;
      data[pos++] = -80;
      data[pos++] = 123;
      data[pos++] = 28;
      data[pos++] = 103;
      data[pos++] = 27;
      data[pos++] = -122;
      data[pos++] = 85;
      data[pos++] = -88;
      data[pos++] = -19;
      data[pos++] = 82;
      data[pos++] = 22;
      data[pos++] = -36;
      data[pos++] = -36;
      data[pos++] = -90;
      data[pos++] = -57;
      data[pos++] = 37;
      data[pos++] = -102;
      data[pos++] = -17;
      data[pos++] = -89;
      data[pos++] = -68;
      data[pos++] = 44;
      data[pos++] = -83;
      data[pos++] = -116;
      data[pos++] = -49;
      data[pos++] = -25;
      data[pos++] = 3;
      data[pos++] = 28;
      data[pos++] = 63;
      data[pos++] = -68;
      data[pos++] = -50;
      data[pos++] = 82;
      data[pos++] = 90;
      data[pos++] = 7;
      data[pos++] = 58;
      data[pos++] = 91;
      data[pos++] = -125;
      data[pos++] = 88;
      data[pos++] = -91;
      data[pos++] = -92;
      data[pos++] = 40;
      data[pos++] = -79;
      data[pos++] = -3;
      data[pos++] = -10;
      data[pos++] = -64;
      data[pos++] = -32;
      data[pos++] = -69;
      data[pos++] = -120;
      data[pos++] = 93;
      data[pos++] = -57;
      data[pos++] = -80;
      data[pos++] = -77;
      data[pos++] = -16;
      data[pos++] = -99;
      data[pos++] = 119;
      data[pos++] = -56;
      data[pos++] = -51;
      data[pos++] = -113;
      data[pos++] = 106;
      data[pos++] = -44;
      data[pos++] = 18;
      data[pos++] = 67;
      data[pos++] = -43;
      data[pos++] = -42;
      data[pos++] = -24;
      data[pos++] = -61;
      data[pos++] = -83;
      data[pos++] = 75;
      data[pos++] = 4;
      data[pos++] = -13;
      data[pos++] = -84;
      data[pos++] = 117;
      data[pos++] = -52;
      data[pos++] = 117;
      data[pos++] = -89;
      data[pos++] = -120;
      data[pos++] = 83;
      data[pos++] = -39;
      data[pos++] = 57;
      data[pos++] = -21;
      data[pos++] = -54;
      data[pos++] = 70;
      data[pos++] = -5;
      data[pos++] = 94;
      data[pos++] = 125;
      data[pos++] = 122;
      data[pos++] = 14;
      data[pos++] = 27;
      data[pos++] = 96;
      data[pos++] = 105;
      data[pos++] = -1;
      data[pos++] = -90;
      data[pos++] = -85;
      data[pos++] = -64;
      data[pos++] = -119;
      data[pos++] = 72;
      data[pos++] = -100;
      data[pos++] = 86;
      data[pos++] = 110;
      data[pos++] = -7;
      data[pos++] = -25;
      data[pos++] = 105;
      data[pos++] = 101;
      data[pos++] = -4;
      data[pos++] = -65;
      data[pos++] = 7;
      data[pos++] = 55;
      data[pos++] = -50;
      data[pos++] = -86;
      data[pos++] = 43;
      data[pos++] = -80;
      data[pos++] = 74;
      data[pos++] = 26;
      data[pos++] = -54;
      data[pos++] = -13;
      data[pos++] = 62;
      data[pos++] = 106;
      data[pos++] = -36;
      data[pos++] = 93;
      data[pos++] = -5;
      data[pos++] = 55;
      data[pos++] = -38;
      data[pos++] = 96;
      data[pos++] = 72;
      data[pos++] = -128;
      data[pos++] = 58;
      data[pos++] = -43;
      data[pos++] = 103;
      data[pos++] = 86;
      data[pos++] = 60;
      data[pos++] = 39;
      data[pos++] = 54;
      data[pos++] = 52;
      data[pos++] = 12;
      data[pos++] = 7;
      data[pos++] = 16;
      data[pos++] = 17;
      data[pos++] = -121;
      data[pos++] = 111;
      data[pos++] = -112;
      data[pos++] = 115;
      data[pos++] = -27;
      data[pos++] = -120;
      data[pos++] = -10;
      data[pos++] = 90;
      data[pos++] = 81;
      data[pos++] = -101;
      data[pos++] = -63;
      data[pos++] = -7;
      data[pos++] = -113;
      data[pos++] = -2;
      data[pos++] = 61;
      data[pos++] = -49;
      data[pos++] = -46;
      data[pos++] = -80;
      data[pos++] = -32;
      data[pos++] = 107;
      data[pos++] = 75;
      data[pos++] = 118;
      data[pos++] = -16;
      data[pos++] = 15;
      data[pos++] = -34;
      data[pos++] = 108;
      data[pos++] = 60;
      data[pos++] = 116;
      data[pos++] = -28;
      data[pos++] = -122;
      data[pos++] = -23;
      data[pos++] = -101;
      data[pos++] = 8;
      data[pos++] = 49;
      data[pos++] = 99;
      data[pos++] = -84;
      data[pos++] = -115;
      data[pos++] = -63;
      data[pos++] = 10;
      data[pos++] = -94;
      data[pos++] = -107;
      data[pos++] = 119;
      data[pos++] = 10;
      data[pos++] = -19;
      data[pos++] = -102;
      data[pos++] = 91;
      data[pos++] = -123;
      data[pos++] = 4;
      data[pos++] = -85;
      data[pos++] = 111;
      data[pos++] = 54;
      data[pos++] = 66;
      data[pos++] = -85;
      data[pos++] = 73;
      data[pos++] = -18;
      data[pos++] = -84;
      data[pos++] = -125;
      data[pos++] = 108;
      data[pos++] = -89;
      data[pos++] = 16;
      data[pos++] = 76;
      data[pos++] = 4;
      data[pos++] = -61;
      data[pos++] = 38;
      data[pos++] = 94;
      data[pos++] = 25;
      data[pos++] = -29;
      data[pos++] = 55;
      data[pos++] = 90;
      data[pos++] = 72;
      data[pos++] = -124;
      data[pos++] = -17;
      data[pos++] = -82;
      data[pos++] = 97;
      data[pos++] = 110;
      data[pos++] = -77;
      data[pos++] = -73;
      data[pos++] = 51;
      data[pos++] = -15;
      data[pos++] = 4;
      data[pos++] = -18;
      data[pos++] = -123;
      data[pos++] = 99;
      data[pos++] = 62;
      data[pos++] = -8;
      data[pos++] = -93;
      data[pos++] = -28;
      data[pos++] = 80;
      data[pos++] = 114;
      data[pos++] = -29;
      data[pos++] = -54;
      data[pos++] = 84;
      data[pos++] = -93;
      data[pos++] = 105;
      data[pos++] = 8;
      data[pos++] = -111;
      data[pos++] = 47;
      data[pos++] = -74;
      data[pos++] = -95;
      data[pos++] = 68;
      data[pos++] = -49;
      data[pos++] = -70;
      data[pos++] = -63;
      data[pos++] = -115;
      data[pos++] = -26;
      data[pos++] = -111;
      data[pos++] = -24;
      data[pos++] = 10;
      data[pos++] = 2;
      data[pos++] = 21;
      data[pos++] = 86;
      data[pos++] = -52;
      data[pos++] = -66;
      data[pos++] = 53;
      data[pos++] = -92;
      data[pos++] = 102;
      data[pos++] = 113;
      data[pos++] = 105;
      data[pos++] = -94;
      data[pos++] = 116;
      data[pos++] = -34;
      data[pos++] = -80;
      data[pos++] = 64;
      data[pos++] = 52;
      data[pos++] = -64;
      data[pos++] = 56;
      data[pos++] = -22;
      data[pos++] = 54;
      data[pos++] = -6;
      data[pos++] = -113;
      data[pos++] = 30;
      data[pos++] = 2;
      data[pos++] = -41;
      data[pos++] = 80;
      data[pos++] = -88;
      data[pos++] = 75;
      data[pos++] = 89;
      data[pos++] = 99;
      data[pos++] = 36;
      data[pos++] = 60;
      data[pos++] = 17;
      data[pos++] = -113;
      data[pos++] = -30;
      data[pos++] = -107;
      data[pos++] = 94;
      data[pos++] = 39;
      data[pos++] = -114;
      data[pos++] = 24;
      data[pos++] = -108;
      data[pos++] = -96;
      data[pos++] = -100;
      data[pos++] = 40;
      data[pos++] = -54;
      data[pos++] = -22;
      data[pos++] = -22;
      data[pos++] = -81;
      data[pos++] = -60;
      data[pos++] = 126;
      data[pos++] = 4;
      data[pos++] = -65;
      data[pos++] = -16;
      data[pos++] = -22;
      data[pos++] = 77;
      data[pos++] = 8;
      data[pos++] = 116;
      data[pos++] = -22;
      data[pos++] = 81;
      data[pos++] = -35;
      data[pos++] = -97;
      data[pos++] = 17;
      data[pos++] = 117;
      data[pos++] = 99;
      data[pos++] = -76;
      data[pos++] = 84;
      data[pos++] = 100;
      data[pos++] = 74;
      data[pos++] = -111;
      data[pos++] = -82;
      data[pos++] = -64;
      data[pos++] = 118;
      data[pos++] = -22;
      data[pos++] = 4;
      data[pos++] = 94;
      data[pos++] = 47;
      data[pos++] = 87;
      data[pos++] = -15;
      data[pos++] = -78;
      data[pos++] = 30;
      data[pos++] = -95;
      data[pos++] = -118;
      data[pos++] = -90;
      data[pos++] = 42;
      data[pos++] = 39;
      data[pos++] = -77;
      data[pos++] = -93;
      data[pos++] = 37;
      data[pos++] = -31;
      data[pos++] = 26;
      data[pos++] = -39;
      data[pos++] = -36;
      data[pos++] = 56;
      data[pos++] = -9;
      data[pos++] = 14;
      data[pos++] = -100;
      data[pos++] = -65;
      data[pos++] = -74;
      data[pos++] = 18;
      data[pos++] = -95;
      data[pos++] = -14;
      data[pos++] = 77;
      data[pos++] = 80;
      data[pos++] = -100;
      data[pos++] = -93;
      data[pos++] = 26;
      data[pos++] = 22;
      data[pos++] = 102;
      data[pos++] = -93;
      data[pos++] = -100;
      data[pos++] = -13;
      data[pos++] = -33;
      data[pos++] = 23;
      data[pos++] = -15;
      data[pos++] = 81;
      data[pos++] = 105;
      data[pos++] = 84;
      data[pos++] = 28;
      data[pos++] = -36;
      data[pos++] = 103;
      data[pos++] = -58;
      data[pos++] = -68;
      data[pos++] = -82;
      data[pos++] = -50;
      data[pos++] = -68;
      data[pos++] = -118;
      data[pos++] = 98;
      data[pos++] = -24;
      data[pos++] = 52;
      data[pos++] = -108;
      data[pos++] = 67;
      data[pos++] = -86;
      data[pos++] = -123;
      data[pos++] = 101;
      data[pos++] = -41;
      data[pos++] = -61;
      data[pos++] = -40;
      data[pos++] = 71;
      data[pos++] = -31;
      data[pos++] = 74;
      data[pos++] = -18;
      data[pos++] = 8;
      data[pos++] = -50;
      data[pos++] = 78;
      data[pos++] = -58;
      data[pos++] = -29;
      data[pos++] = -75;
      data[pos++] = 89;
      data[pos++] = -81;
      data[pos++] = -26;
      data[pos++] = -104;
      data[pos++] = -82;
      data[pos++] = 50;
      data[pos++] = 87;
      data[pos++] = 119;
      data[pos++] = -38;
      data[pos++] = 25;
      data[pos++] = 40;
      data[pos++] = 20;
      data[pos++] = -54;
      data[pos++] = 34;
      data[pos++] = 48;
      data[pos++] = 24;
      data[pos++] = 50;
      data[pos++] = -14;
      data[pos++] = 13;
      data[pos++] = -125;
      data[pos++] = 95;
      data[pos++] = -58;
      data[pos++] = -45;
      data[pos++] = -124;
      data[pos++] = -38;
      data[pos++] = 83;
      data[pos++] = -25;
      data[pos++] = -106;
      data[pos++] = 126;
      data[pos++] = -77;
      data[pos++] = 106;
      data[pos++] = 127;
      data[pos++] = -33;
      data[pos++] = 7;
      data[pos++] = 55;
      data[pos++] = -98;
      data[pos++] = -40;
      data[pos++] = -80;
      data[pos++] = -64;
      data[pos++] = 30;
      data[pos++] = 64;
      data[pos++] = 84;
      data[pos++] = 115;
      data[pos++] = 92;
      data[pos++] = -50;
      data[pos++] = 108;
      data[pos++] = 37;
      data[pos++] = -48;
      data[pos++] = 64;
      data[pos++] = -40;
      data[pos++] = -57;
      data[pos++] = -88;
      data[pos++] = -73;
      data[pos++] = 5;
      data[pos++] = -20;
      data[pos++] = -73;
      data[pos++] = -53;
      data[pos++] = -110;
      data[pos++] = -109;
      data[pos++] = -32;
      data[pos++] = -100;
      data[pos++] = 98;
      data[pos++] = -11;
      data[pos++] = 4;
      data[pos++] = -119;
      data[pos++] = 38;
      data[pos++] = -108;
      data[pos++] = 30;
      data[pos++] = -80;
      data[pos++] = -112;
      data[pos++] = 107;
      data[pos++] = 25;
      data[pos++] = 126;
      data[pos++] = 97;
      data[pos++] = -28;
      data[pos++] = -16;
      data[pos++] = 58;
      data[pos++] = -20;
      data[pos++] = -16;
      data[pos++] = -89;
      data[pos++] = -118;
      data[pos++] = -53;
      data[pos++] = -5;
      data[pos++] = -13;
      data[pos++] = 86;
      data[pos++] = -52;
      data[pos++] = 71;
      data[pos++] = 43;
      data[pos++] = -56;
      data[pos++] = -68;
      data[pos++] = 5;
      data[pos++] = 14;
      data[pos++] = -8;
      data[pos++] = 0;
      data[pos++] = -46;
      data[pos++] = -60;
      data[pos++] = -2;
      data[pos++] = 56;
      data[pos++] = 47;
      data[pos++] = 54;
      data[pos++] = -54;
      data[pos++] = 31;
      data[pos++] = 36;
      data[pos++] = -75;
      data[pos++] = 126;
      data[pos++] = -92;
      data[pos++] = 68;
      data[pos++] = 19;
      data[pos++] = 61;
      data[pos++] = -33;
      data[pos++] = 80;
      data[pos++] = -55;
      data[pos++] = -128;
      data[pos++] = 101;
      data[pos++] = 13;
      data[pos++] = 13;
      data[pos++] = 11;
      data[pos++] = -67;
      data[pos++] = -78;
      data[pos++] = 77;
      data[pos++] = -35;
      data[pos++] = -66;
      data[pos++] = -39;
      data[pos++] = -31;
      data[pos++] = 118;
      data[pos++] = 107;
      data[pos++] = 66;
      data[pos++] = 105;
      data[pos++] = 48;
      data[pos++] = -92;
      data[pos++] = -73;
      data[pos++] = -49;
      data[pos++] = 92;
      data[pos++] = 100;
      data[pos++] = -96;
      data[pos++] = 60;
      data[pos++] = 1;
      data[pos++] = -67;
      data[pos++] = -94;
      data[pos++] = 58;
      data[pos++] = -120;
      data[pos++] = 87;
      data[pos++] = -92;
      data[pos++] = -89;
      data[pos++] = -14;
      data[pos++] = 66;
      data[pos++] = 61;
      data[pos++] = -49;
      data[pos++] = 103;
      data[pos++] = 96;
      data[pos++] = 87;
      data[pos++] = 82;
      data[pos++] = -89;
      data[pos++] = 26;
      data[pos++] = 71;
      data[pos++] = -68;
      data[pos++] = 117;
      data[pos++] = 21;
      data[pos++] = -118;
      data[pos++] = 11;
      data[pos++] = -106;
      data[pos++] = -91;
      data[pos++] = -78;
      data[pos++] = 86;
      data[pos++] = 76;
      data[pos++] = -63;
      data[pos++] = -125;
      data[pos++] = 53;
      data[pos++] = -78;
      data[pos++] = -54;
      data[pos++] = -89;
      data[pos++] = -122;
      data[pos++] = 41;
      data[pos++] = 110;
      data[pos++] = -90;
      data[pos++] = 103;
      data[pos++] = -54;
      data[pos++] = 75;
      data[pos++] = -65;
      data[pos++] = 119;
      data[pos++] = 43;
      data[pos++] = 104;
      data[pos++] = -57;
      data[pos++] = -108;
      data[pos++] = 76;
      data[pos++] = 117;
      data[pos++] = -50;
      data[pos++] = 112;
      data[pos++] = -45;
      data[pos++] = 116;
      data[pos++] = 106;
      data[pos++] = 19;
      data[pos++] = -93;
      data[pos++] = -75;
      data[pos++] = -99;
      data[pos++] = 5;
      data[pos++] = 123;
      data[pos++] = 73;
      data[pos++] = -87;
      data[pos++] = 91;
      data[pos++] = 22;
      data[pos++] = -92;
      data[pos++] = -104;
      data[pos++] = -35;
      data[pos++] = -113;
      data[pos++] = 41;
      data[pos++] = -90;
      data[pos++] = -29;
      data[pos++] = -128;
      data[pos++] = 115;
      data[pos++] = -2;
      data[pos++] = 50;
      data[pos++] = 2;
      data[pos++] = 57;
      data[pos++] = 66;
      data[pos++] = -99;
      data[pos++] = 16;
      data[pos++] = -35;
      data[pos++] = -98;
      data[pos++] = 5;
      data[pos++] = 64;
      data[pos++] = 17;
      data[pos++] = 92;
      data[pos++] = -40;
      data[pos++] = -76;
      data[pos++] = 71;
      data[pos++] = -43;
      data[pos++] = -127;
      data[pos++] = 91;
      data[pos++] = -19;
      data[pos++] = 54;
      data[pos++] = 100;
      data[pos++] = 119;
      data[pos++] = 17;
      data[pos++] = -25;
      data[pos++] = -101;
      data[pos++] = -116;
      data[pos++] = -75;
      data[pos++] = -69;
      data[pos++] = 64;
      data[pos++] = 59;
      data[pos++] = 47;
      data[pos++] = 126;
      data[pos++] = -108;
      data[pos++] = -91;
      data[pos++] = 126;
      data[pos++] = 35;
      data[pos++] = 48;
      data[pos++] = -59;
      data[pos++] = -110;
      data[pos++] = -31;
      data[pos++] = -53;
      data[pos++] = -90;
      data[pos++] = 74;
      data[pos++] = -28;
      data[pos++] = 35;
      data[pos++] = -40;
      data[pos++] = 116;
      data[pos++] = 70;
      data[pos++] = 96;
      data[pos++] = -93;
      data[pos++] = -1;
      data[pos++] = -61;
      data[pos++] = -8;
      data[pos++] = -93;
      data[pos++] = -13;
      data[pos++] = 74;
      data[pos++] = 87;
      data[pos++] = -63;
      data[pos++] = -88;
      data[pos++] = 17;
      data[pos++] = -122;
      data[pos++] = 26;
      data[pos++] = 79;
      data[pos++] = 123;
      data[pos++] = 70;
      data[pos++] = 115;
      data[pos++] = 13;
      data[pos++] = 24;
      data[pos++] = -12;
      data[pos++] = -46;
      data[pos++] = -116;
      data[pos++] = 59;
      data[pos++] = 2;
      data[pos++] = -10;
      data[pos++] = 123;
      data[pos++] = -52;
      data[pos++] = 121;
      data[pos++] = -97;
      data[pos++] = -1;
      data[pos++] = -90;
      data[pos++] = 106;
      data[pos++] = -16;
      data[pos++] = 68;
      data[pos++] = 55;
      data[pos++] = -40;
      data[pos++] = 33;
      data[pos++] = -104;
      data[pos++] = 85;
      data[pos++] = -40;
      data[pos++] = -72;
      data[pos++] = -48;
      data[pos++] = -92;
      data[pos++] = -90;
      data[pos++] = 1;
      data[pos++] = -5;
      data[pos++] = 65;
      data[pos++] = 108;
      data[pos++] = -42;
      data[pos++] = -41;
      data[pos++] = 100;
      data[pos++] = 21;
      data[pos++] = 54;
      data[pos++] = -99;
      data[pos++] = -115;
      data[pos++] = -90;
      data[pos++] = -109;
      data[pos++] = -68;
      data[pos++] = 30;
      data[pos++] = -123;
      data[pos++] = -74;
      data[pos++] = 16;
      data[pos++] = 30;
      data[pos++] = -63;
      data[pos++] = 79;
      data[pos++] = -102;
      data[pos++] = 4;
      data[pos++] = -42;
      data[pos++] = -106;
      data[pos++] = -34;
      data[pos++] = 123;
      data[pos++] = -38;
      data[pos++] = -76;
      data[pos++] = -51;
      data[pos++] = 109;
      data[pos++] = -103;
      data[pos++] = 88;
      data[pos++] = 120;
      data[pos++] = -110;
      data[pos++] = -29;
      data[pos++] = -112;
      data[pos++] = -123;
      data[pos++] = 125;
      data[pos++] = 45;
      data[pos++] = 66;
      data[pos++] = 85;
      data[pos++] = -34;
      data[pos++] = 14;
      data[pos++] = -37;
      data[pos++] = -120;
      data[pos++] = -54;
      data[pos++] = 55;
      data[pos++] = 23;
      data[pos++] = -108;
      data[pos++] = -81;
      data[pos++] = 87;
      data[pos++] = -47;
      data[pos++] = -114;
      data[pos++] = -80;
      data[pos++] = 48;
      data[pos++] = -126;
      data[pos++] = 47;
      data[pos++] = 0;
      data[pos++] = -72;
      data[pos++] = -78;
      data[pos++] = 89;
      data[pos++] = 107;
      data[pos++] = 57;
      data[pos++] = -99;
      data[pos++] = -73;
      data[pos++] = -72;
      data[pos++] = 104;
      data[pos++] = 94;
      data[pos++] = 94;
      data[pos++] = 117;
      data[pos++] = -71;
      data[pos++] = 77;
      data[pos++] = -66;
      data[pos++] = -13;
      data[pos++] = -7;
      data[pos++] = -86;
      data[pos++] = 76;
      data[pos++] = 89;
      data[pos++] = 56;
      data[pos++] = 126;
      data[pos++] = -48;
      data[pos++] = 38;
      data[pos++] = -100;
      data[pos++] = -81;
      data[pos++] = -100;
      data[pos++] = 44;
      data[pos++] = -50;
      data[pos++] = -73;
      data[pos++] = 26;
      data[pos++] = -105;
      data[pos++] = 56;
      data[pos++] = -90;
      data[pos++] = 43;
      data[pos++] = -98;
      data[pos++] = 106;
      data[pos++] = -128;
      data[pos++] = 63;
      data[pos++] = -111;
      data[pos++] = 99;
      data[pos++] = 55;
      data[pos++] = -64;
      data[pos++] = 27;
      data[pos++] = 121;
      data[pos++] = -77;
      data[pos++] = -55;
      data[pos++] = -11;
      data[pos++] = -50;
      data[pos++] = -19;
      data[pos++] = 1;
      data[pos++] = -70;
      data[pos++] = 82;
      data[pos++] = -41;
      data[pos++] = -117;
      data[pos++] = -103;
      data[pos++] = -45;
      data[pos++] = 98;
      data[pos++] = -28;
      data[pos++] = -95;
      data[pos++] = 72;
      data[pos++] = 2;
      data[pos++] = -6;
      data[pos++] = -27;
      data[pos++] = 97;
      data[pos++] = -83;
      data[pos++] = 5;
      data[pos++] = -98;
      data[pos++] = 126;
      data[pos++] = 124;
      data[pos++] = -95;
      data[pos++] = -103;
      data[pos++] = -113;
      data[pos++] = 69;
      data[pos++] = -121;
      data[pos++] = -24;
      data[pos++] = -104;
      data[pos++] = 63;
      data[pos++] = 90;
      data[pos++] = 18;
      data[pos++] = -62;
      data[pos++] = -42;
      data[pos++] = -26;
      data[pos++] = 12;
      data[pos++] = 9;
      data[pos++] = 7;
      data[pos++] = 104;
      data[pos++] = -36;
      data[pos++] = 109;
      data[pos++] = 18;
      data[pos++] = 55;
      data[pos++] = -85;
      data[pos++] = -21;
      data[pos++] = -84;
      data[pos++] = 85;
      data[pos++] = 16;
      data[pos++] = 122;
      data[pos++] = -99;
      data[pos++] = -37;
      data[pos++] = 49;
      data[pos++] = 103;
      data[pos++] = -120;
      data[pos++] = -113;
      data[pos++] = 89;
      data[pos++] = 86;
      data[pos++] = -18;
      data[pos++] = 65;
      data[pos++] = 47;
      data[pos++] = -42;
      data[pos++] = -93;
      data[pos++] = -102;
      data[pos++] = 116;
      data[pos++] = 24;
      data[pos++] = -104;
      data[pos++] = 97;
      data[pos++] = -39;
      data[pos++] = 124;
      data[pos++] = 110;
      data[pos++] = 106;
      data[pos++] = -119;
      data[pos++] = 18;
      data[pos++] = 42;
      data[pos++] = -9;
      data[pos++] = 120;
      data[pos++] = -105;
      data[pos++] = -75;
      data[pos++] = -110;
      data[pos++] = 77;
      data[pos++] = -52;
      data[pos++] = -31;
      data[pos++] = 90;
      data[pos++] = 64;
      data[pos++] = 49;
      data[pos++] = 109;
      data[pos++] = 49;
      data[pos++] = -80;
      data[pos++] = -27;
      data[pos++] = -77;
      data[pos++] = 117;
      data[pos++] = -31;
      data[pos++] = -74;
      data[pos++] = -97;
      data[pos++] = -34;
      data[pos++] = -88;
      data[pos++] = 18;
      data[pos++] = 82;
      data[pos++] = -63;
      data[pos++] = -63;
      data[pos++] = 63;
      data[pos++] = 56;
      data[pos++] = 29;
      data[pos++] = -20;
      data[pos++] = -30;
      data[pos++] = 102;
      data[pos++] = -68;
      data[pos++] = 125;
      data[pos++] = -77;
      data[pos++] = -51;
      data[pos++] = 73;
      data[pos++] = -75;
      data[pos++] = 49;
      data[pos++] = -127;
      data[pos++] = 21;
      data[pos++] = -22;
      data[pos++] = -57;
      data[pos++] = 67;
      data[pos++] = 112;
      data[pos++] = -1;
      data[pos++] = 44;
      data[pos++] = -67;
      data[pos++] = -56;
      data[pos++] = -69;
      data[pos++] = 52;
      data[pos++] = 46;
      data[pos++] = -84;
      data[pos++] = 16;
      data[pos++] = 53;
      data[pos++] = 51;
      data[pos++] = 111;
      data[pos++] = 12;
      data[pos++] = 28;
      data[pos++] = -9;
      data[pos++] = 113;
      data[pos++] = 36;
      data[pos++] = 22;
      data[pos++] = -104;
      data[pos++] = -121;
      data[pos++] = 56;
      data[pos++] = 96;
      data[pos++] = 112;
      data[pos++] = 41;
      data[pos++] = -15;
      data[pos++] = 98;
      data[pos++] = 103;
      data[pos++] = -90;
      data[pos++] = 14;
      data[pos++] = -42;
      data[pos++] = 13;
      data[pos++] = -86;
      data[pos++] = 38;
      data[pos++] = 73;
      data[pos++] = -91;
      data[pos++] = -26;
      data[pos++] = 104;
      data[pos++] = -50;
      data[pos++] = -90;
      data[pos++] = 8;
      data[pos++] = -81;
      data[pos++] = 4;
      data[pos++] = -36;
      data[pos++] = 122;
      data[pos++] = 35;
      data[pos++] = -61;
      data[pos++] = -83;
      data[pos++] = 113;
      data[pos++] = 78;
      data[pos++] = 96;
      data[pos++] = -74;
      data[pos++] = -41;
      data[pos++] = -89;
      data[pos++] = -86;
      data[pos++] = 94;
      data[pos++] = -64;
      data[pos++] = 8;
      data[pos++] = -122;
      data[pos++] = 43;
      data[pos++] = 118;
      data[pos++] = -108;
      data[pos++] = -115;
      data[pos++] = 97;
      data[pos++] = -86;
      data[pos++] = -74;
      data[pos++] = -9;
      data[pos++] = -38;
      data[pos++] = 0;
      data[pos++] = -62;
      data[pos++] = 127;
      data[pos++] = 1;
      data[pos++] = -2;
      data[pos++] = -38;
      data[pos++] = 91;
      data[pos++] = -42;
      data[pos++] = 3;
      data[pos++] = 94;
      data[pos++] = 89;
      data[pos++] = 113;
      data[pos++] = 24;
      data[pos++] = -61;
      data[pos++] = 70;
      data[pos++] = 102;
      data[pos++] = 88;
      data[pos++] = -23;
      data[pos++] = -117;
      data[pos++] = -23;
      data[pos++] = -49;
      data[pos++] = -70;
      data[pos++] = 98;
      data[pos++] = -45;
      data[pos++] = 21;
      data[pos++] = 54;
      data[pos++] = 92;
      data[pos++] = -16;
      data[pos++] = 78;
      data[pos++] = -57;
      data[pos++] = -119;
      data[pos++] = -116;
      data[pos++] = 46;
      data[pos++] = -25;
      data[pos++] = 29;
      data[pos++] = 101;
      data[pos++] = 113;
      data[pos++] = 57;
      data[pos++] = 98;
      data[pos++] = 14;
      data[pos++] = 50;
      data[pos++] = 87;
      data[pos++] = -119;
      data[pos++] = 75;
      data[pos++] = -12;
      data[pos++] = -67;
      data[pos++] = -7;
      data[pos++] = -118;
      data[pos++] = -22;
      data[pos++] = -7;
      data[pos++] = -69;
      data[pos++] = 28;
      data[pos++] = 60;
      data[pos++] = 28;
      data[pos++] = 111;
      data[pos++] = 41;
      data[pos++] = 54;
      data[pos++] = 75;
      data[pos++] = -76;
      data[pos++] = 39;
      data[pos++] = -102;
      data[pos++] = 6;
      data[pos++] = -64;
      data[pos++] = -88;
      data[pos++] = -111;
      data[pos++] = -16;
      data[pos++] = 47;
      data[pos++] = -50;
      data[pos++] = 19;
      data[pos++] = 119;
      data[pos++] = 123;
      data[pos++] = -69;
      data[pos++] = 90;
      data[pos++] = -88;
      data[pos++] = -68;
      data[pos++] = 111;
      data[pos++] = 106;
      data[pos++] = 111;
      data[pos++] = 60;
      data[pos++] = 98;
      data[pos++] = 72;
      data[pos++] = 35;
      data[pos++] = 109;
      data[pos++] = -39;
      data[pos++] = -52;
      data[pos++] = -8;
      data[pos++] = -52;
      data[pos++] = 69;
      data[pos++] = -2;
      data[pos++] = 46;
      data[pos++] = 126;
      data[pos++] = 109;
      data[pos++] = 15;
      data[pos++] = -112;
      data[pos++] = 30;
      data[pos++] = 5;
      data[pos++] = -37;
      data[pos++] = -69;
      data[pos++] = 9;
      data[pos++] = 27;
      data[pos++] = 19;
      data[pos++] = -6;
      data[pos++] = -73;
      data[pos++] = -81;
      data[pos++] = 67;
      data[pos++] = -125;
      data[pos++] = 16;
      data[pos++] = 64;
      data[pos++] = -68;
      data[pos++] = -117;
      data[pos++] = -73;
      data[pos++] = -67;
      data[pos++] = -54;
      data[pos++] = 26;
      data[pos++] = 77;
      data[pos++] = -15;
      data[pos++] = -106;
      data[pos++] = -58;
      data[pos++] = 56;
      data[pos++] = 67;
      data[pos++] = 12;
      data[pos++] = -76;
      data[pos++] = 115;
      data[pos++] = -69;
      data[pos++] = 121;
      data[pos++] = 102;
      data[pos++] = 119;
      data[pos++] = -14;
      data[pos++] = 17;
      data[pos++] = -28;
      data[pos++] = 58;
      data[pos++] = 7;
      data[pos++] = -39;
      data[pos++] = 77;
      data[pos++] = 49;
      data[pos++] = 67;
      data[pos++] = 28;
      data[pos++] = -124;
      data[pos++] = 46;
      data[pos++] = -66;
      data[pos++] = -36;
      data[pos++] = 95;
      data[pos++] = -114;
      data[pos++] = 7;
      data[pos++] = 98;
      data[pos++] = 12;
      data[pos++] = 66;
      data[pos++] = 62;
      data[pos++] = -88;
      data[pos++] = -119;
      data[pos++] = -102;
      data[pos++] = -55;
      data[pos++] = -71;
      data[pos++] = -43;
      data[pos++] = 82;
      data[pos++] = 47;
      data[pos++] = 61;
      data[pos++] = -101;
      data[pos++] = 18;
      data[pos++] = 101;
      data[pos++] = 83;
      data[pos++] = -88;
      data[pos++] = -24;
      data[pos++] = 42;
      data[pos++] = -109;
      data[pos++] = -127;
      data[pos++] = -17;
      data[pos++] = -44;
      data[pos++] = 31;
      data[pos++] = 13;
      data[pos++] = -36;
      data[pos++] = -28;
      data[pos++] = 65;
      data[pos++] = -6;
      data[pos++] = -88;
      data[pos++] = 95;
      data[pos++] = 14;
      data[pos++] = -126;
      data[pos++] = 121;
      data[pos++] = 34;
      data[pos++] = -45;
      data[pos++] = 99;
      data[pos++] = 86;
      data[pos++] = -41;
      data[pos++] = -94;
      data[pos++] = -57;
      data[pos++] = 24;
      data[pos++] = 60;
      data[pos++] = -103;
      data[pos++] = 76;
      data[pos++] = -38;
      data[pos++] = -46;
      data[pos++] = 29;
      data[pos++] = -55;
      data[pos++] = 51;
      data[pos++] = -24;
      data[pos++] = 103;
      data[pos++] = -108;
      data[pos++] = 61;
      data[pos++] = -92;
      data[pos++] = 17;
      data[pos++] = 87;
      data[pos++] = -7;
      data[pos++] = -40;
      data[pos++] = -92;
      data[pos++] = 107;
      data[pos++] = -99;
      data[pos++] = -25;
      data[pos++] = 39;
      data[pos++] = -31;
      data[pos++] = -120;
      data[pos++] = -62;
      data[pos++] = -51;
      data[pos++] = 57;
      data[pos++] = -70;
      data[pos++] = 120;
      data[pos++] = 25;
      data[pos++] = 44;
      data[pos++] = -125;
      data[pos++] = -52;
      data[pos++] = -107;
      data[pos++] = -126;
      data[pos++] = -5;
      data[pos++] = 96;
      data[pos++] = 22;
      data[pos++] = -67;
      data[pos++] = -62;
      data[pos++] = 74;
      data[pos++] = 77;
      data[pos++] = -64;
      data[pos++] = -1;
      data[pos++] = 47;
      data[pos++] = 74;
      data[pos++] = 27;
      data[pos++] = -33;
      data[pos++] = -84;
      data[pos++] = -31;
      data[pos++] = 3;
      data[pos++] = -87;
      data[pos++] = -104;
      data[pos++] = -112;
      data[pos++] = -18;
      data[pos++] = 71;
      data[pos++] = 105;
      data[pos++] = 68;
      data[pos++] = -26;
      data[pos++] = -98;
      data[pos++] = -127;
      data[pos++] = 87;
      data[pos++] = 126;
      data[pos++] = -16;
      data[pos++] = 15;
      data[pos++] = 70;
      data[pos++] = -101;
      data[pos++] = 74;
      data[pos++] = -57;
      data[pos++] = -38;
      data[pos++] = -75;
      data[pos++] = 53;
      data[pos++] = -124;
      data[pos++] = 35;
      data[pos++] = -51;
      data[pos++] = 115;
      data[pos++] = 53;
      data[pos++] = 9;
      data[pos++] = -6;
      data[pos++] = -7;
      data[pos++] = 41;
      data[pos++] = 70;
      data[pos++] = -119;
      data[pos++] = 4;
      data[pos++] = 74;
      data[pos++] = -115;
      data[pos++] = -2;
      data[pos++] = -84;
      data[pos++] = 49;
      data[pos++] = -65;
      data[pos++] = -85;
      data[pos++] = -48;
      data[pos++] = 24;
      data[pos++] = -20;
      data[pos++] = 20;
      data[pos++] = 55;
      data[pos++] = 7;
      data[pos++] = -52;
      data[pos++] = 4;
      data[pos++] = -128;
      data[pos++] = -71;
      data[pos++] = -120;
      data[pos++] = 42;
      data[pos++] = -97;
      data[pos++] = 3;
      data[pos++] = 89;
      data[pos++] = 113;
      data[pos++] = 127;
      data[pos++] = -90;
      data[pos++] = 102;
      data[pos++] = 43;
      data[pos++] = -45;
      data[pos++] = -34;
      data[pos++] = 104;
      data[pos++] = 123;
      data[pos++] = -98;
      data[pos++] = 40;
      data[pos++] = 100;
      data[pos++] = 67;
      data[pos++] = -111;
      data[pos++] = 60;
      data[pos++] = -12;
      data[pos++] = -54;
      data[pos++] = 71;
      data[pos++] = 86;
      data[pos++] = 97;
      data[pos++] = 86;
      data[pos++] = -111;
      data[pos++] = 62;
      data[pos++] = -58;
      data[pos++] = -11;
      data[pos++] = 9;
      data[pos++] = 117;
      data[pos++] = 120;
      data[pos++] = -110;
      data[pos++] = -82;
      data[pos++] = -41;
      data[pos++] = 52;
      data[pos++] = -47;
      data[pos++] = 110;
      data[pos++] = -28;
      data[pos++] = -83;
      data[pos++] = 27;
      data[pos++] = -55;
      data[pos++] = -63;
      data[pos++] = 65;
      data[pos++] = -78;
      data[pos++] = -76;
      data[pos++] = 24;
      data[pos++] = -34;
      data[pos++] = 34;
      data[pos++] = 41;
      data[pos++] = 94;
      data[pos++] = -26;
      data[pos++] = -70;
      data[pos++] = 89;
      data[pos++] = -9;
      data[pos++] = 108;
      data[pos++] = 72;
      data[pos++] = -84;
      data[pos++] = -112;
      data[pos++] = -67;
      data[pos++] = -84;
      data[pos++] = -59;
      data[pos++] = 110;
      data[pos++] = 115;
      data[pos++] = 28;
      data[pos++] = -110;
      data[pos++] = 98;
      data[pos++] = 11;
      data[pos++] = 124;
      data[pos++] = -50;
      data[pos++] = 61;
      data[pos++] = -1;
      data[pos++] = 90;
      data[pos++] = -6;
      data[pos++] = -20;
      data[pos++] = 41;
      data[pos++] = 71;
      data[pos++] = 51;
      data[pos++] = -22;
      data[pos++] = -10;
      data[pos++] = 38;
      data[pos++] = -63;
      data[pos++] = -74;
      data[pos++] = -44;
      data[pos++] = -96;
      data[pos++] = 17;
      data[pos++] = -9;
      data[pos++] = 47;
      data[pos++] = -39;
      data[pos++] = -122;
      data[pos++] = 83;
      data[pos++] = 102;
      data[pos++] = -42;
      data[pos++] = 50;
      data[pos++] = -104;
      data[pos++] = -15;
      data[pos++] = -10;
      data[pos++] = -11;
      data[pos++] = -52;
      data[pos++] = 113;
      data[pos++] = -44;
      data[pos++] = 32;
      data[pos++] = 50;
      data[pos++] = -84;
      data[pos++] = -72;
      data[pos++] = 88;
      data[pos++] = 103;
      data[pos++] = 124;
      data[pos++] = -24;
      data[pos++] = 109;
      data[pos++] = -63;
      data[pos++] = 26;
      data[pos++] = 77;
      data[pos++] = -24;
      data[pos++] = 60;
      data[pos++] = -93;
      data[pos++] = -41;
      data[pos++] = 39;
      data[pos++] = 109;
      data[pos++] = 72;
      data[pos++] = -82;
      data[pos++] = 88;
      data[pos++] = 70;
      data[pos++] = 29;
      data[pos++] = -56;
      data[pos++] = 52;
      data[pos++] = 33;
      data[pos++] = -68;
      data[pos++] = -51;
      data[pos++] = 125;
      data[pos++] = 57;
      data[pos++] = -21;
      data[pos++] = 56;
      data[pos++] = -105;
      data[pos++] = -85;
      data[pos++] = 89;
      data[pos++] = -120;
      data[pos++] = -28;
      data[pos++] = 84;
      data[pos++] = 62;
      data[pos++] = 26;
      data[pos++] = -54;
      data[pos++] = -114;
      data[pos++] = -89;
      data[pos++] = 91;
      data[pos++] = 24;
      data[pos++] = -81;
      data[pos++] = 95;
      data[pos++] = -105;
      data[pos++] = 42;
      data[pos++] = 49;
      data[pos++] = 125;
      data[pos++] = 28;
      data[pos++] = -120;
      data[pos++] = 13;
      data[pos++] = 16;
      data[pos++] = -86;
      data[pos++] = 93;
      data[pos++] = -18;
      data[pos++] = 47;
      data[pos++] = -87;
      data[pos++] = 31;
      data[pos++] = -66;
      data[pos++] = -98;
      data[pos++] = -8;
      data[pos++] = -104;
      data[pos++] = 41;
      data[pos++] = -37;
      data[pos++] = 34;
      data[pos++] = 16;
      data[pos++] = -76;
      data[pos++] = -128;
      data[pos++] = 88;
      data[pos++] = -2;
      data[pos++] = 114;
      data[pos++] = 76;
      data[pos++] = 12;
      data[pos++] = -125;
      data[pos++] = 45;
      data[pos++] = -28;
      data[pos++] = -42;
      data[pos++] = -18;
      data[pos++] = -74;
      data[pos++] = -124;
      data[pos++] = 41;
      data[pos++] = -113;
      data[pos++] = 101;
      data[pos++] = -15;
      data[pos++] = -30;
      data[pos++] = 96;
      data[pos++] = 100;
      data[pos++] = 3;
      data[pos++] = -8;
      data[pos++] = -117;
      data[pos++] = -12;
      data[pos++] = 92;
      data[pos++] = -37;
      data[pos++] = -28;
      data[pos++] = -6;
      data[pos++] = -79;
      data[pos++] = 30;
      data[pos++] = 106;
      data[pos++] = 1;
      data[pos++] = 26;
      data[pos++] = 49;
      data[pos++] = -20;
      data[pos++] = -128;
      data[pos++] = 54;
      data[pos++] = 48;
      data[pos++] = -32;
      data[pos++] = 39;
      data[pos++] = 122;
      data[pos++] = -121;
      data[pos++] = 6;
      data[pos++] = -105;
      data[pos++] = 63;
      data[pos++] = -1;
      data[pos++] = 11;
      data[pos++] = 72;
      data[pos++] = 86;
      data[pos++] = -39;
      data[pos++] = -53;
      data[pos++] = -17;
      data[pos++] = 85;
      data[pos++] = 93;
      data[pos++] = 48;
      data[pos++] = -45;
      data[pos++] = 36;
      data[pos++] = 116;
      data[pos++] = -110;
      data[pos++] = 9;
      data[pos++] = 104;
      data[pos++] = -87;
      data[pos++] = -45;
      data[pos++] = -32;
      data[pos++] = -22;
      data[pos++] = 101;
      data[pos++] = -70;
      data[pos++] = -121;
      data[pos++] = -43;
      data[pos++] = -62;
      data[pos++] = -68;
      data[pos++] = -81;
      data[pos++] = 55;
      data[pos++] = -108;
      data[pos++] = 69;
      data[pos++] = 87;
      data[pos++] = 26;
      data[pos++] = -94;
      data[pos++] = 65;
      data[pos++] = 99;
      data[pos++] = 81;
      data[pos++] = -111;
      data[pos++] = -81;
      data[pos++] = 72;
      data[pos++] = 94;
      data[pos++] = 104;
      data[pos++] = -108;
      data[pos++] = 102;
      data[pos++] = 5;
      data[pos++] = -52;
      data[pos++] = -61;
      data[pos++] = -33;
      data[pos++] = -52;
      data[pos++] = -123;
      data[pos++] = -74;
      data[pos++] = -13;
      data[pos++] = -120;
      data[pos++] = 10;
      data[pos++] = 3;
      data[pos++] = 39;
      data[pos++] = -1;
      data[pos++] = -10;
      data[pos++] = -45;
      data[pos++] = -117;
      data[pos++] = 5;
      data[pos++] = 5;
      data[pos++] = 76;
      data[pos++] = -17;
      data[pos++] = 55;
      data[pos++] = -88;
      data[pos++] = -65;
      data[pos++] = 98;
      data[pos++] = -125;
      data[pos++] = -40;
      data[pos++] = -41;
      data[pos++] = -104;
      data[pos++] = 31;
      data[pos++] = 86;
      data[pos++] = 85;
      data[pos++] = 126;
      data[pos++] = 72;
      data[pos++] = -99;
      data[pos++] = 9;
      data[pos++] = 39;
      data[pos++] = 45;
      data[pos++] = 114;
      data[pos++] = 73;
      data[pos++] = 99;
      data[pos++] = -29;
      data[pos++] = -72;
      data[pos++] = -23;
      data[pos++] = -59;
      data[pos++] = -69;
      data[pos++] = -33;
      data[pos++] = -111;
      data[pos++] = -79;
      data[pos++] = 33;
      data[pos++] = 24;
      data[pos++] = -63;
      data[pos++] = -41;
      data[pos++] = 32;
      data[pos++] = -124;
      data[pos++] = 69;
      data[pos++] = -95;
      data[pos++] = 32;
      data[pos++] = -84;
      data[pos++] = 118;
      data[pos++] = -66;
      data[pos++] = -33;
      data[pos++] = 21;
      data[pos++] = 25;
      data[pos++] = -74;
      data[pos++] = -22;
      data[pos++] = 28;
      data[pos++] = 75;
      data[pos++] = -40;
      data[pos++] = -69;
      data[pos++] = -27;
      data[pos++] = -68;
      data[pos++] = 15;
      data[pos++] = -89;
      data[pos++] = -49;
      data[pos++] = 12;
      data[pos++] = -45;
      data[pos++] = -110;
      data[pos++] = -63;
      data[pos++] = 62;
      data[pos++] = 13;
      data[pos++] = -15;
      data[pos++] = -60;
      data[pos++] = 2;
      data[pos++] = -104;
      data[pos++] = 14;
      data[pos++] = 28;
      data[pos++] = 20;
      data[pos++] = -70;
      data[pos++] = 121;
      data[pos++] = -53;
      data[pos++] = -46;
      data[pos++] = -90;
      data[pos++] = 113;
      data[pos++] = 34;
      data[pos++] = 112;
      data[pos++] = -30;
      data[pos++] = 44;
      data[pos++] = 34;
      data[pos++] = -77;
      data[pos++] = 106;
      data[pos++] = -23;
      data[pos++] = 119;
      data[pos++] = 79;
      data[pos++] = 63;
      data[pos++] = 6;
      data[pos++] = 19;
      data[pos++] = -68;
      data[pos++] = -48;
      data[pos++] = 83;
      data[pos++] = 31;
      data[pos++] = 86;
      data[pos++] = 88;
      data[pos++] = -20;
      data[pos++] = -84;
      data[pos++] = 21;
      data[pos++] = -99;
      data[pos++] = -32;
      data[pos++] = -65;
      data[pos++] = -15;
      data[pos++] = 56;
      data[pos++] = -65;
      data[pos++] = -6;
      data[pos++] = -111;
      data[pos++] = -5;
      data[pos++] = 71;
      data[pos++] = 12;
      data[pos++] = -106;
      data[pos++] = 2;
      data[pos++] = -84;
      data[pos++] = 25;
      data[pos++] = -72;
      data[pos++] = 47;
      data[pos++] = -60;
      data[pos++] = -13;
      data[pos++] = -105;
      data[pos++] = 99;
      data[pos++] = 85;
      data[pos++] = -95;
      data[pos++] = -82;
      data[pos++] = 116;
      data[pos++] = 16;
      data[pos++] = -71;
      data[pos++] = 54;
      data[pos++] = 20;
      data[pos++] = -9;
      data[pos++] = -68;
      data[pos++] = 120;
      data[pos++] = -70;
      data[pos++] = -12;
      data[pos++] = -29;
      data[pos++] = 8;
      data[pos++] = -8;
      data[pos++] = -10;
      data[pos++] = 69;
      data[pos++] = 40;
      data[pos++] = -25;
      data[pos++] = -79;
      data[pos++] = 120;
      data[pos++] = -46;
      data[pos++] = -44;
      data[pos++] = 67;
      data[pos++] = -120;
      data[pos++] = 0;
      data[pos++] = 102;
      data[pos++] = 123;
      data[pos++] = -95;
      data[pos++] = -98;
      data[pos++] = 74;
      data[pos++] = -70;
      data[pos++] = -59;
      data[pos++] = 17;
      data[pos++] = 33;
      data[pos++] = 124;
      data[pos++] = -46;
      data[pos++] = -81;
      data[pos++] = 25;
      data[pos++] = 75;
      data[pos++] = 8;
      data[pos++] = -83;
      data[pos++] = -11;
      data[pos++] = 108;
      data[pos++] = -112;
      data[pos++] = -3;
      data[pos++] = 68;
      data[pos++] = -82;
      data[pos++] = 70;
      data[pos++] = 117;
      data[pos++] = 103;
      data[pos++] = -38;
      data[pos++] = -118;
      data[pos++] = 34;
      data[pos++] = 92;
      data[pos++] = -64;
      data[pos++] = -22;
      data[pos++] = -2;
      data[pos++] = -51;
      data[pos++] = -74;
      data[pos++] = 66;
      data[pos++] = 36;
      data[pos++] = -96;
      data[pos++] = 2;
      data[pos++] = -46;
      data[pos++] = 109;
      data[pos++] = -114;
      data[pos++] = -90;
      data[pos++] = 104;
      data[pos++] = 93;
      data[pos++] = -50;
      data[pos++] = -107;
      data[pos++] = -64;
      data[pos++] = 30;
      data[pos++] = 63;
      data[pos++] = 0;
      data[pos++] = -86;
      data[pos++] = 99;
      data[pos++] = 49;
      data[pos++] = -12;
      data[pos++] = 79;
      data[pos++] = -112;
      data[pos++] = 48;
      data[pos++] = -103;
      data[pos++] = 65;
      data[pos++] = 78;
      data[pos++] = -69;
      data[pos++] = 45;
      data[pos++] = -2;
      data[pos++] = -42;
      data[pos++] = -45;
      data[pos++] = -127;
      data[pos++] = -54;
      data[pos++] = -38;
      data[pos++] = -119;
      data[pos++] = -120;
      data[pos++] = -54;
      data[pos++] = 15;
      data[pos++] = 86;
      data[pos++] = -111;
      data[pos++] = -65;
      data[pos++] = 120;
      data[pos++] = 101;
      data[pos++] = -103;
      data[pos++] = 106;
      data[pos++] = -125;
      data[pos++] = -6;
      data[pos++] = 61;
      data[pos++] = 68;
      data[pos++] = -59;
      data[pos++] = 123;
      data[pos++] = -19;
      data[pos++] = 22;
      data[pos++] = -85;
      data[pos++] = -65;
      data[pos++] = -119;
      data[pos++] = 79;
      data[pos++] = -111;
      data[pos++] = 17;
      data[pos++] = -93;
      data[pos++] = -8;
      data[pos++] = 23;
      data[pos++] = 71;
      data[pos++] = -103;
      data[pos++] = 69;
      data[pos++] = 49;
      data[pos++] = 90;
      data[pos++] = 109;
      data[pos++] = 104;
      data[pos++] = 14;
      data[pos++] = -91;
      data[pos++] = -9;
      data[pos++] = -117;
      data[pos++] = 67;
      data[pos++] = -2;
      data[pos++] = 18;
      data[pos++] = 108;
      data[pos++] = -94;
      data[pos++] = -113;
      data[pos++] = 68;
      data[pos++] = -59;
      data[pos++] = -105;
      data[pos++] = -86;
      data[pos++] = -117;
      data[pos++] = -16;
      data[pos++] = -16;
      data[pos++] = 17;
      data[pos++] = -53;
      data[pos++] = 121;
      data[pos++] = 103;
      data[pos++] = -56;
      data[pos++] = -93;
      data[pos++] = 62;
      data[pos++] = -62;
      data[pos++] = -45;
      data[pos++] = 10;
      data[pos++] = 104;
      data[pos++] = 69;
      data[pos++] = -44;
      data[pos++] = 55;
      data[pos++] = -88;
      data[pos++] = -40;
      data[pos++] = -124;
      data[pos++] = 75;
      data[pos++] = 16;
      data[pos++] = 30;
      data[pos++] = -78;
      data[pos++] = 109;
      data[pos++] = 29;
      data[pos++] = -43;
      data[pos++] = -39;
      data[pos++] = -31;
      data[pos++] = 60;
      data[pos++] = 12;
      data[pos++] = 14;
      data[pos++] = 114;
      data[pos++] = 127;
      data[pos++] = 62;
      data[pos++] = 28;
      data[pos++] = 16;
      data[pos++] = 61;
      data[pos++] = -56;
      data[pos++] = 1;
      data[pos++] = 106;
      data[pos++] = 71;
      data[pos++] = 21;
      data[pos++] = 89;
      data[pos++] = 124;
      data[pos++] = -97;
      data[pos++] = 104;
      data[pos++] = 81;
      data[pos++] = 80;
      data[pos++] = 51;
      data[pos++] = -16;
      data[pos++] = -16;
      data[pos++] = -20;
      data[pos++] = 73;
      data[pos++] = 105;
      data[pos++] = -92;
      data[pos++] = -44;
      data[pos++] = -94;
      data[pos++] = 119;
      data[pos++] = 111;
      data[pos++] = 10;
      data[pos++] = -127;
      data[pos++] = 69;
      data[pos++] = -83;
      data[pos++] = 51;
      data[pos++] = 102;
      data[pos++] = -29;
      data[pos++] = 36;
      data[pos++] = -32;
      data[pos++] = -99;
      data[pos++] = -72;
      data[pos++] = 21;
      data[pos++] = 27;
      data[pos++] = 11;
      data[pos++] = -69;
      data[pos++] = -110;
      data[pos++] = 95;
      data[pos++] = 32;
      data[pos++] = 72;
      data[pos++] = 43;
      data[pos++] = -1;
      data[pos++] = -111;
      data[pos++] = -114;
      data[pos++] = 116;
      data[pos++] = 51;
      data[pos++] = 9;
      data[pos++] = 42;
      data[pos++] = 99;
      data[pos++] = -90;
      data[pos++] = 20;
      data[pos++] = -69;
      data[pos++] = -44;
      data[pos++] = 40;
      data[pos++] = -6;
      data[pos++] = -119;
      data[pos++] = 1;
      data[pos++] = 10;
      data[pos++] = 40;
      data[pos++] = 63;
      data[pos++] = -122;
      data[pos++] = 67;
      data[pos++] = -107;
      data[pos++] = 120;
      data[pos++] = -6;
      data[pos++] = 66;
      data[pos++] = 99;
      data[pos++] = -3;
      data[pos++] = 95;
      data[pos++] = 109;
      data[pos++] = 11;
      data[pos++] = 77;
      data[pos++] = 66;
      data[pos++] = 8;
      data[pos++] = -90;
      data[pos++] = 42;
      data[pos++] = -43;
      data[pos++] = 80;
      data[pos++] = 36;
      data[pos++] = 18;
      data[pos++] = 49;
      data[pos++] = 111;
      data[pos++] = 110;
      data[pos++] = -57;
      data[pos++] = 52;
      data[pos++] = 46;
      data[pos++] = 63;
      data[pos++] = -44;
      data[pos++] = 26;
      data[pos++] = 108;
      data[pos++] = 48;
      data[pos++] = -24;
      data[pos++] = 60;
      data[pos++] = -119;
      data[pos++] = -34;
      data[pos++] = -68;
      data[pos++] = -26;
      data[pos++] = -90;
      data[pos++] = 34;
      data[pos++] = 49;
      data[pos++] = 86;
      data[pos++] = 24;
      data[pos++] = 36;
      data[pos++] = -11;
      data[pos++] = 15;
      data[pos++] = 13;
      data[pos++] = -89;
      data[pos++] = -52;
      data[pos++] = 18;
      data[pos++] = 73;
      data[pos++] = 59;
      data[pos++] = 17;
      data[pos++] = 34;
      data[pos++] = -15;
      data[pos++] = -2;
      data[pos++] = -84;
      data[pos++] = -3;
      data[pos++] = -128;
      data[pos++] = -14;
      data[pos++] = -48;
      data[pos++] = 85;
      data[pos++] = 88;
      data[pos++] = 113;
      data[pos++] = -113;
      data[pos++] = 14;
      data[pos++] = -11;
      data[pos++] = -101;
      data[pos++] = 104;
      data[pos++] = -68;
      data[pos++] = 100;
      data[pos++] = -109;
      data[pos++] = 72;
      data[pos++] = 92;
      data[pos++] = 120;
      data[pos++] = 23;
      data[pos++] = 2;
      data[pos++] = -44;
      data[pos++] = -1;
      data[pos++] = 9;
      data[pos++] = 64;
      data[pos++] = -83;
      data[pos++] = 21;
      data[pos++] = 45;
      data[pos++] = 123;
      data[pos++] = -12;
      data[pos++] = -92;
      data[pos++] = -37;
      data[pos++] = 63;
      data[pos++] = 1;
      data[pos++] = 19;
      data[pos++] = -96;
      data[pos++] = -128;
      data[pos++] = -89;
      data[pos++] = -75;
      data[pos++] = 95;
      data[pos++] = -122;
      data[pos++] = 2;
      data[pos++] = 116;
      data[pos++] = -91;
      data[pos++] = 45;
      data[pos++] = -81;
      data[pos++] = -52;
      data[pos++] = -121;
      data[pos++] = 13;
      data[pos++] = 75;
      data[pos++] = 6;
      data[pos++] = -54;
      data[pos++] = -83;
      data[pos++] = 67;
      data[pos++] = -53;
      data[pos++] = 64;
      data[pos++] = -16;
      data[pos++] = -48;
      data[pos++] = 121;
      data[pos++] = -59;
      data[pos++] = -23;
      data[pos++] = -89;
      data[pos++] = 35;
      data[pos++] = -16;
      data[pos++] = 127;
      data[pos++] = 2;
      data[pos++] = 103;
      data[pos++] = 85;
      data[pos++] = -52;
      data[pos++] = -11;
      data[pos++] = -11;
      data[pos++] = -8;
      data[pos++] = -63;
      data[pos++] = 93;
      data[pos++] = -41;
      data[pos++] = -14;
      data[pos++] = 5;
      data[pos++] = -51;
      data[pos++] = 46;
      data[pos++] = 101;
      data[pos++] = -63;
      data[pos++] = -49;
      data[pos++] = 81;
      data[pos++] = -8;
      data[pos++] = -24;
      data[pos++] = 52;
      data[pos++] = 0;
      data[pos++] = -47;
      data[pos++] = -93;
      data[pos++] = -75;
      data[pos++] = 101;
      data[pos++] = 1;
      data[pos++] = 63;
      data[pos++] = -66;
      data[pos++] = -11;
      data[pos++] = -120;
      data[pos++] = -63;
      data[pos++] = 41;
      data[pos++] = -68;
      data[pos++] = 51;
      data[pos++] = -123;
      // The counter is reused for the second table, so it is reset to 0 first.
      pos = 0;
      // Fills all 18 bytes of targetNameBytes, which paint turns into a String with the platform's
      // default encoding.
      targetNameBytes[pos++] = 102;
      targetNameBytes[pos++] = 111;
      targetNameBytes[pos++] = 114;
      targetNameBytes[pos++] = 117;
      targetNameBytes[pos++] = 109;
      targetNameBytes[pos++] = 46;
      targetNameBytes[pos++] = 109;
      targetNameBytes[pos++] = 105;
      targetNameBytes[pos++] = 110;
      targetNameBytes[pos++] = 105;
      targetNameBytes[pos++] = 115;
      targetNameBytes[pos++] = 111;
      targetNameBytes[pos++] = 121;
      targetNameBytes[pos++] = 111;
      targetNameBytes[pos++] = 46;
      targetNameBytes[pos++] = 99;
      targetNameBytes[pos++] = 111;
      targetNameBytes[pos++] = 109;
   }

   /**
    * This constructor leaves midlet null and loads nothing, so the splash members need the MIDlet
    * constructor instead. currentDisplay and loadResources would fail on an instance built here.
    */
   public GameCanvas2() {
   }

   // Limits the value to the range 0..20.
   static int clampToTwenty(int value) {
      // Used on the hero's stored skill level, so a negative stored level gives 0 and every "base
      // + level * growth" term falls back to its base.
      if (value < 0) {
         return 0;
      }
      if (value > 20) {
         return 20;
      }
      return value;
   }

   /**
    * Returns the first entry of left minus the second entry of right. applyMagicEffect passes the
    * attacker's row as left and the target's row as right. With 40 and 25 the result is 15. A
    * larger right entry gives a negative result, which can push the HP amount below zero, and the
    * callers in modes 2 and 3 clamp that amount back to 0.
    */
   static int firstMinusSecond(int x, int y, int[] left, int[] right) {
      return left[0] - right[1];
   }


    /**
     * 计算所用技能对目标的效果，并生成显示文字。
     */
    static void applyMagicEffect(int casterSide)
    {
        // Inputs are GameScreen statics. skillInUse is the skill id and effectKind picks the effect
        // family. actionMode picks the targeting, and playerActs or enemyActs picks the acting
        // side. On the player's turn activeIndices[0] is the caster and playerTurnTarget the target
        // slot. On a monster's turn activeOrder[0] is the acting enemy and targetIndex the target
        // slot. Results go per target slot into playerHp/MpResults (player) or monsterHp/MpResults
        // (monster), plus missFlags, critFlags, resultTexts and resultMpTexts.
        int i = 0;
        // i and j are scratch values. Depending on the case they carry a stat bonus, a stat
        // difference, or the steal result.
        int j = 0;
        // Console trace of the skill id.
        System.out.println("fightUseMagicID =" + GameScreen.skillInUse);
        // All three slots of each result array are cleared first, so slots a single-target skill
        // does not touch report 0 to the summary below and to the caller.
        GameScreen.playerHpResults[2] = GameScreen.playerHpResults[1] = GameScreen.playerHpResults[0] = 0;
        GameScreen.monsterHpResults[2] = GameScreen.monsterHpResults[1] = GameScreen.monsterHpResults[0] = 0;
        GameScreen.playerMpResults[2] = GameScreen.playerMpResults[1] = GameScreen.playerMpResults[0] = 0;
        GameScreen.monsterMpResults[2] = GameScreen.monsterMpResults[1] = GameScreen.monsterMpResults[0] = 0;
        // Miss and crit flags are cleared too. The summary reads missFlags for every slot it
        // prints, so a flag left over from an earlier skill would wrongly turn into the miss text.
        GameScreen.missFlags[2] = GameScreen.missFlags[1] = GameScreen.missFlags[0] = false;
        GameScreen.critFlags[2] = GameScreen.critFlags[1] = GameScreen.critFlags[0] = false;
        for (int k = 0; k < GameScreen.playerUnits.length; k++)
        {
            // unitStatRows are indexed by heroId, not by battle slot. Entries 0 and 1 are reset
            // from baseLuck and baseVitality so earlier changes to them do not leak into this
            // calculation.
            GameScreen.unitStatRows[GameScreen.playerUnits[k].heroId][0] = GameScreen.baseLuck[GameScreen.playerUnits[k].heroId];
            GameScreen.unitStatRows[GameScreen.playerUnits[k].heroId][1] = GameScreen.baseVitality[GameScreen.playerUnits[k].heroId];
        }
        // Fresh arrays are made on each call, so status words appended by a previous skill cannot
        // leak into this one. Each entry starts as "", and StringBuffer appends build on that.
        GameScreen.resultTexts = new String[3];
        GameScreen.resultMpTexts = new String[3];
        for (int k = 0; k < GameScreen.resultTexts.length; k++)
        {
            GameScreen.resultTexts[k] = "";
            GameScreen.resultMpTexts[k] = "";
        }
        // Id 999 is sent to applyNormalAttack and the method returns at once. level is never read,
        // and the summary section does not run for it.
        if (GameScreen.skillInUse == 999)
        {
            applyNormalAttack(0);
            return;
        }
        // level is chosen once here and reused by every formula below. Only the formulas in case
        // 11 leave it out.
        int level;
        // casterSide 0 (a hero) takes the level from the caster's stored skill level via
        // clampToTwenty. Any other casterSide uses casterLevel. level is the multiplier in every
        // "base + level * growth" term below.
        if (casterSide == 0)
        {
            // heroSkillLevel is indexed by hero id and then by skill id, so the level follows the
            // hero, not the battle slot.
            level = clampToTwenty(GameScreen.heroSkillLevel[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][GameScreen.skillInUse]);
            GameScreen.unitStatRows[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][0] = GameScreen.baseLuck[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId];
        }
        else
        {
            // casterLevel is taken as it is, without clampToTwenty, so a value above 20 keeps
            // raising the amounts.
            level = GameScreen.casterLevel;
        }
        // actionMode: 0、4 己方单体，1 己方全体，2 对方单体，3 对方全体
        switch (GameScreen.effectKind)
        {
            // Cases 0 and 1 share a direct HP/MP formula. Each amount is a base parameter plus
            // level times a growth parameter, both read with readSkillValue(skillInUse, n). With
            // parameter 7 at 20, parameter 8 at 5 and level 3, the HP part is 20 + 15 = 35 before
            // any stat term.
            case 0:
            case 1:
                // Modes 0 and 4 both aim at one ally. In this family no roll is made, so these
                // modes always produce a value.
                if (GameScreen.actionMode == 0 || GameScreen.actionMode == 4)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        // unitStatRows[..][0] was just reset to baseLuck, so i is the caster's base luck
                        // and half of it is added. Luck 45 adds 22.
                        i = GameScreen.unitStatRows[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][0];
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8) + i / 2;
                        GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10);
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        // A monster adds its full first skill bonus, where a hero adds half of its
                        // luck. With bonus 12 and the 35 from the example above, the HP amount is
                        // 47.
                        j = GameScreen.enemyUnits[GameScreen.activeOrder[0]].skillBonuses[0];
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8) + j;
                        GameScreen.monsterMpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10);
                    }
                }
                // In single-enemy mode the stat term is the attacker's entry 0 minus the target's
                // entry 1, taken through firstMinusSecond. The HP and MP amounts are then clamped
                // at 0, so a strong target reduces the effect but never reverses it.
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        // The player's row comes from unitStatRows by hero id. The target's row is
                        // the skillBonuses array of enemy slot playerTurnTarget.
                        i = firstMinusSecond(GameScreen.unusedX, GameScreen.unusedY,
                                             GameScreen.unitStatRows[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId],
                                             GameScreen.enemyUnits[GameScreen.playerTurnTarget].skillBonuses);
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8) + i;
                        GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10);
                        // Clamping to 0 makes the summary append no number for this slot, because
                        // it prints only positive or negative values.
                        if (GameScreen.playerHpResults[GameScreen.playerTurnTarget] < 0)
                        {
                            GameScreen.playerHpResults[GameScreen.playerTurnTarget] = 0;
                        }
                        if (GameScreen.playerMpResults[GameScreen.playerTurnTarget] < 0)
                        {
                            GameScreen.playerMpResults[GameScreen.playerTurnTarget] = 0;
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        i = firstMinusSecond(GameScreen.unusedX, GameScreen.unusedY,
                                             GameScreen.enemyUnits[GameScreen.activeOrder[0]].skillBonuses,
                                             GameScreen.unitStatRows[GameScreen.playerUnits[GameScreen.targetIndex].heroId]);
                        // Console traces of the stat difference and of the resulting HP amount.
                        System.out.println("shuxing" + i);
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8) + i;
                        GameScreen.monsterMpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10);
                        System.out.println("Game.role_hp" + GameScreen.monsterHpResults[GameScreen.targetIndex]);
                        if (GameScreen.monsterHpResults[GameScreen.targetIndex] < 0)
                        {
                            GameScreen.monsterHpResults[GameScreen.targetIndex] = 0;
                        }
                        if (GameScreen.monsterMpResults[GameScreen.targetIndex] < 0)
                        {
                            GameScreen.monsterMpResults[GameScreen.targetIndex] = 0;
                        }
                    }
                }
                // In all-allies mode the loop writes slots 0 up to playerUnits.length - 1. The
                // result arrays hold three slots, so at most three units can be fielded here.
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        i = GameScreen.unitStatRows[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][0];
                        // i is read once, before the loop, so every ally receives the same
                        // half-luck bonus from the caster.
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            GameScreen.playerHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8) + i / 2;
                            GameScreen.playerMpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10);
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        j = GameScreen.enemyUnits[GameScreen.activeOrder[0]].skillBonuses[0];
                        // Every enemy slot receives the acting monster's own first bonus. The
                        // target's stats play no part.
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.monsterHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8) + j;
                            GameScreen.monsterMpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10);
                        }
                    }
                }
                // In all-enemies mode each target's stats are subtracted one at a time, so every
                // slot can end with a different amount.
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        // The loop covers enemyUnits.length slots and stores into playerHpResults
                        // by that same index, so enemy slot k is paired with result slot k.
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            i = firstMinusSecond(GameScreen.unusedX, GameScreen.unusedY,
                                                 GameScreen.unitStatRows[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId],
                                                 GameScreen.enemyUnits[k].skillBonuses);
                            GameScreen.playerHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8) + i;
                            GameScreen.playerMpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10);
                            if (GameScreen.playerHpResults[k] < 0)
                            {
                                GameScreen.playerHpResults[k] = 0;
                            }
                            if (GameScreen.playerMpResults[k] < 0)
                            {
                                GameScreen.playerMpResults[k] = 0;
                            }
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        // Downed heroes are skipped when values are written, so they keep the 0
                        // from the reset. The clamps below still run on them, but have nothing to
                        // change.
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            i = firstMinusSecond(GameScreen.unusedX, GameScreen.unusedY,
                                                 GameScreen.enemyUnits[GameScreen.activeOrder[0]].skillBonuses,
                                                 GameScreen.unitStatRows[GameScreen.playerUnits[k].heroId]);
                            if (!GameScreen.downFlags[k])
                            {
                                GameScreen.monsterHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8) + i;
                                GameScreen.monsterMpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10);
                            }
                            if (GameScreen.monsterHpResults[k] < 0)
                            {
                                GameScreen.monsterHpResults[k] = 0;
                            }
                            if (GameScreen.monsterMpResults[k] < 0)
                            {
                                GameScreen.monsterMpResults[k] = 0;
                            }
                        }
                    }
                }
                break;
            // In this family only parameters 5 and 6 give the HP amount. Parameters 7 and 8 give
            // the poison strength, and parameters 9 and 10 the chance.
            case 2: //解毒、中毒
                // Each target rolls p9 + level * p10 as its success chance. A failed roll sets
                // missFlags, which the summary turns into the miss text in modes 0 and 1.
                if (GameScreen.actionMode == 0)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        if (GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                        {
                            // The HP amount is set only when the roll succeeds. On a failure the
                            // slot keeps the 0 from the reset, and missFlags is set instead.
                            GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            // playerPoisoned is one flag shared by the whole side. It is cleared
                            // as soon as any one ally is cured, even if other allies stay
                            // poisoned.
                            GameScreen.playerPoisoned = false;
                            // Both entries of the target's poison row are cleared, so the status
                            // is fully removed rather than just shortened.
                            GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_POISON][0] = 0;
                            GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_POISON][1] = 0;
                            GameScreen.resultTexts[GameScreen.playerTurnTarget] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.playerTurnTarget]).append("解毒").toString();
                        }
                        else
                        {
                            GameScreen.missFlags[GameScreen.playerTurnTarget] = true;
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        if (GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                        {
                            GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.enemyPoisoned = false;
                            GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][0] = 0;
                            GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][1] = 0;
                            GameScreen.resultTexts[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.targetIndex]).append("解毒").toString();
                        }
                        else
                        {
                            GameScreen.missFlags[GameScreen.targetIndex] = true;
                        }
                    }
                }
                // The all-allies cure rolls once per unit, so some allies can be cured while
                // others miss in the same cast.
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            if (GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                            {
                                GameScreen.playerHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                                GameScreen.playerPoisoned = false;
                                GameScreen.playerUnits[k].statusEffects[GameScreen.STATE_POISON][0] = 0;
                                GameScreen.playerUnits[k].statusEffects[GameScreen.STATE_POISON][1] = 0;
                                GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("解毒").toString();
                            }
                            else
                            {
                                GameScreen.missFlags[k] = true;
                            }
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            if (GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                            {
                                GameScreen.monsterHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                                GameScreen.enemyPoisoned = false;
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.STATE_POISON][0] = 0;
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.STATE_POISON][1] = 0;
                                GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("解毒").toString();
                            }
                            else
                            {
                                GameScreen.missFlags[k] = true;
                            }
                        }
                    }
                }
                // In single-enemy poisoning the HP amount is set before the roll, so it applies
                // even when the poison itself fails. missFlags stays false here, so the failure
                // shows only as the missing status word.
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        // The caster's base luck adds a tenth to the amount. Luck 45 adds 4.
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6) + GameScreen.baseLuck[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId] / 10;
                        if (GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                        {
                            GameScreen.enemyPoisoned = true;
                            GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_POISON][0] = 5;
                            // The byte cast covers only the parameter sum, and the quarter-luck
                            // bonus is added after it. With parameter 7 at 10, parameter 8 at 2,
                            // level 3 and luck 40, the result is 16 + 10 = 26. A parameter sum
                            // above 127 wraps around before the bonus is added.
                            GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_POISON][1] = (byte) (GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8))
                                                                                                                      + GameScreen.baseLuck[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId] / 4;
                            GameScreen.resultTexts[GameScreen.playerTurnTarget] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.playerTurnTarget]).append("中毒").toString();
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        // The monster form adds a tenth of heroMaxHp for the target slot, not a stat
                        // of the attacker.
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6) + GameScreen.heroMaxHp[GameScreen.targetIndex] / 10;
                        if (GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                        {
                            GameScreen.playerPoisoned = true;
                            GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][0] = 5;
                            GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][1] = (byte) (GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8))
                                                                                                                       + GameScreen.enemyUnits[GameScreen.activeOrder[0]].skillBonuses[0] / 4;
                            GameScreen.resultTexts[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.targetIndex]).append("中毒").toString();
                        }
                    }
                }
                // All-enemies poisoning sets the HP amount only for slots whose roll succeeds. A
                // failed slot is flagged in missFlags, but modes 2 and 3 never print the miss
                // text.
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            if (GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                            {
                                GameScreen.playerHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                                GameScreen.enemyPoisoned = true;
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.STATE_POISON][0] = 5;
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.STATE_POISON][1] = (byte) (GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8))
                                                                                                     + GameScreen.baseLuck[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId] / 4;
                                GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("中毒")
                                                          .toString();
                            }
                            else
                            {
                                GameScreen.missFlags[k] = true;
                            }
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            if (GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                            {
                                GameScreen.monsterHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                                GameScreen.playerPoisoned = true;
                                GameScreen.playerUnits[k].statusEffects[GameScreen.STATE_POISON][0] = 5;
                                // When a monster poisons all heroes, the strength has no stat
                                // bonus. The single-target monster form adds a quarter of the
                                // monster's first bonus.
                                GameScreen.playerUnits[k].statusEffects[GameScreen.STATE_POISON][1] = (byte) (GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8));
                                GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("中毒")
                                                          .toString();
                            }
                            else
                            {
                                GameScreen.missFlags[k] = true;
                            }
                        }
                    }
                }
                break;
            // Same layout as the poison family. Parameters 7 and 8 give the HP amount, parameters
            // 9 and 10 the chance, and only entry 0 of the stun row is written.
            case 3: //清醒、击晕
                if (GameScreen.actionMode == 0)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        if (GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                        {
                            GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.playerStunned = false;
                            // Only entry 0 of the stun row is cleared here. Entry 1 is left as it
                            // was.
                            GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_STUN][0] = 0;
                            GameScreen.resultTexts[GameScreen.playerTurnTarget] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.playerTurnTarget]).append("清醒").toString();
                        }
                        else
                        {
                            GameScreen.missFlags[GameScreen.playerTurnTarget] = true;
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        if (GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                        {
                            GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.enemyStunned = false;
                            GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_STUN][0] = 0;
                            GameScreen.resultTexts[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.targetIndex]).append("清醒").toString();
                        }
                        else
                        {
                            GameScreen.missFlags[GameScreen.targetIndex] = true;
                        }
                    }
                }
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            if (GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                            {
                                GameScreen.playerHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                                GameScreen.playerStunned = false;
                                GameScreen.playerUnits[k].statusEffects[GameScreen.STATE_STUN][0] = 0;
                                GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("清醒").toString();
                            }
                            else
                            {
                                GameScreen.missFlags[k] = true;
                            }
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            if (GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                            {
                                GameScreen.monsterHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                                GameScreen.enemyStunned = false;
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.STATE_STUN][0] = 0;
                                GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("清醒").toString();
                            }
                            else
                            {
                                GameScreen.missFlags[k] = true;
                            }
                        }
                    }
                }
                // Stunning an enemy writes 3 into entry 0 of its stun row, one more than the 2
                // written by a normal attack in prepareBattle.
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        if (GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                        {
                            // Console trace of parameter 9.
                            System.out.println("Game.getSkillParam(Game.fightUseMagicID, 9 ="
                                               + GameScreen.readSkillValue(GameScreen.skillInUse, 9));
                            GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.enemyStunned = true;
                            GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_STUN][0] = 3;
                            GameScreen.resultTexts[GameScreen.playerTurnTarget] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.playerTurnTarget]).append("击晕").toString();
                        }
                        else
                        {
                            GameScreen.missFlags[GameScreen.playerTurnTarget] = true;
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        if (GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                        {
                            GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.playerStunned = true;
                            GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_STUN][0] = 3;
                            GameScreen.resultTexts[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.targetIndex]).append("击晕").toString();
                        }
                        else
                        {
                            GameScreen.missFlags[GameScreen.targetIndex] = true;
                        }
                    }
                }
                // The all-enemies stun rolls per target, and playerStunned or enemyStunned is set
                // once any one target is stunned.
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            if (GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                            {
                                GameScreen.playerHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                                GameScreen.enemyStunned = true;
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.STATE_STUN][0] = 3;
                                GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("击晕").toString();
                            }
                            else
                            {
                                GameScreen.missFlags[k] = true;
                            }
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            if (GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10)))
                            {
                                GameScreen.monsterHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                                GameScreen.playerStunned = true;
                                GameScreen.playerUnits[k].statusEffects[GameScreen.STATE_STUN][0] = 3;
                                GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("击晕").toString();
                            }
                            else
                            {
                                GameScreen.missFlags[k] = true;
                            }
                        }
                    }
                }
                break;
            // Case 4 takes HP and MP from the target. Parameters 5 to 8 give the HP and MP
            // amounts, parameters 9 and 10 the chance. The drained total goes into playerHpDrain
            // or enemyHpDrain for the caller to use.
            case 4:
                if (GameScreen.actionMode == 0)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        // missFlags holds the inverted roll, so true means the effect failed. In
                        // modes 0, 1 and 4 the summary prints the miss text for it.
                        GameScreen.missFlags[GameScreen.playerTurnTarget] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        if (!GameScreen.missFlags[GameScreen.playerTurnTarget])
                        {
                            GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.playerDrainsHp = true;
                            // playerHpDrain is derived from the positive values, so it must be
                            // computed before the negation below. Values 50 and 20 give 50 / 5 +
                            // 20 / 4 = 15.
                            GameScreen.playerHpDrain = (GameScreen.playerHpResults[GameScreen.playerTurnTarget] / 5 + GameScreen.playerMpResults[GameScreen.playerTurnTarget] / 4);
                            GameScreen.playerHpResults[GameScreen.playerTurnTarget] = -GameScreen.playerHpResults[GameScreen.playerTurnTarget];
                            GameScreen.playerMpResults[GameScreen.playerTurnTarget] = -GameScreen.playerMpResults[GameScreen.playerTurnTarget];
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        GameScreen.missFlags[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        if (!GameScreen.missFlags[GameScreen.targetIndex])
                        {
                            GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.monsterMpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.enemyDrainsHp = true;
                            // enemyHpDrain takes the role of playerHpDrain on a monster's turn, with
                            // the same formula.
                            GameScreen.enemyHpDrain = (GameScreen.monsterHpResults[GameScreen.targetIndex] / 5 + GameScreen.monsterMpResults[GameScreen.targetIndex] / 4);
                            GameScreen.monsterHpResults[GameScreen.targetIndex] = -GameScreen.monsterHpResults[GameScreen.targetIndex];
                            GameScreen.monsterMpResults[GameScreen.targetIndex] = -GameScreen.monsterMpResults[GameScreen.targetIndex];
                        }
                    }
                }
                // In the all-allies form each successful unit adds to the drain total, so with
                // three successes of 50 HP and 20 MP each the total rises by 15 three times.
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            GameScreen.missFlags[k] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                            if (!GameScreen.missFlags[k])
                            {
                                GameScreen.playerHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                                GameScreen.playerMpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                                GameScreen.playerDrainsHp = true;
                                // Adds to the total once per unit whose roll succeeded. This
                                // method never resets playerHpDrain, so the sum builds on its value
                                // from before the call.
                                GameScreen.playerHpDrain += (GameScreen.playerHpResults[k] / 5 + GameScreen.playerMpResults[k] / 4);
                                GameScreen.playerHpResults[k] = -GameScreen.playerHpResults[k];
                                GameScreen.playerMpResults[k] = -GameScreen.playerMpResults[k];
                            }
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.missFlags[k] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                            if (!GameScreen.missFlags[k])
                            {
                                GameScreen.monsterHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                                GameScreen.monsterMpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                                GameScreen.enemyDrainsHp = true;
                                GameScreen.enemyHpDrain += (GameScreen.monsterHpResults[k] / 5 + GameScreen.monsterMpResults[k] / 4);
                                GameScreen.monsterHpResults[k] = -GameScreen.monsterHpResults[k];
                                GameScreen.monsterMpResults[k] = -GameScreen.monsterMpResults[k];
                            }
                        }
                    }
                }
                // On enemy targets the amounts stay positive and are not negated. The summary for
                // modes 2 and 3 already prints a positive value as "-N", so a double negation
                // would show a gain.
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        GameScreen.missFlags[GameScreen.playerTurnTarget] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        if (!GameScreen.missFlags[GameScreen.playerTurnTarget])
                        {
                            GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.playerDrainsHp = true;
                            // Assigned, not added, so a single-target drain replaces any earlier
                            // total.
                            GameScreen.playerHpDrain = (GameScreen.playerHpResults[GameScreen.playerTurnTarget] / 5 + GameScreen.playerMpResults[GameScreen.playerTurnTarget] / 4);
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        GameScreen.missFlags[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        if (!GameScreen.missFlags[GameScreen.targetIndex])
                        {
                            GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.monsterMpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.enemyDrainsHp = true;
                            GameScreen.enemyHpDrain = (GameScreen.monsterHpResults[GameScreen.targetIndex] / 5 + GameScreen.monsterMpResults[GameScreen.targetIndex] / 4);
                        }
                    }
                }
                // All-enemies drains add up like the all-allies form, and again keep the amounts
                // positive for the enemy-side summary.
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.missFlags[k] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                            if (!GameScreen.missFlags[k])
                            {
                                GameScreen.playerHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                                GameScreen.playerMpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                                GameScreen.playerDrainsHp = true;
                                // Builds on the value playerHpDrain had when the method was
                                // entered.
                                GameScreen.playerHpDrain += (GameScreen.playerHpResults[k] / 5 + GameScreen.playerMpResults[k] / 4);
                            }
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            GameScreen.missFlags[k] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                            if (!GameScreen.missFlags[k])
                            {
                                GameScreen.monsterHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                                GameScreen.monsterMpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                                GameScreen.enemyDrainsHp = true;
                                GameScreen.enemyHpDrain += (GameScreen.monsterHpResults[k] / 5 + GameScreen.monsterMpResults[k] / 4);
                            }
                        }
                    }
                }
                break;
            // Case 5 mirrors case 4 exactly, except that the total goes into playerMpDrain or
            // enemyMpDrain and the flags playerDrainsMp or enemyDrainsMp are set instead.
            case 5:
                if (GameScreen.actionMode == 0)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        GameScreen.missFlags[GameScreen.playerTurnTarget] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        if (!GameScreen.missFlags[GameScreen.playerTurnTarget])
                        {
                            GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.playerDrainsMp = true;
                            // Same scheme as case 4, with playerMpDrain taken from the positive
                            // values before they are negated.
                            GameScreen.playerMpDrain = (GameScreen.playerHpResults[GameScreen.playerTurnTarget] / 5 + GameScreen.playerMpResults[GameScreen.playerTurnTarget] / 4);
                            GameScreen.playerHpResults[GameScreen.playerTurnTarget] = -GameScreen.playerHpResults[GameScreen.playerTurnTarget];
                            GameScreen.playerMpResults[GameScreen.playerTurnTarget] = -GameScreen.playerMpResults[GameScreen.playerTurnTarget];
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        GameScreen.missFlags[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        if (!GameScreen.missFlags[GameScreen.targetIndex])
                        {
                            GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.monsterMpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.enemyDrainsMp = true;
                            // enemyMpDrain is the monster-side counterpart of playerMpDrain. It
                            // is also computed before the negation.
                            GameScreen.enemyMpDrain = (GameScreen.monsterHpResults[GameScreen.targetIndex] / 5 + GameScreen.monsterMpResults[GameScreen.targetIndex] / 4);
                            GameScreen.monsterHpResults[GameScreen.targetIndex] = -GameScreen.monsterHpResults[GameScreen.targetIndex];
                            GameScreen.monsterMpResults[GameScreen.targetIndex] = -GameScreen.monsterMpResults[GameScreen.targetIndex];
                        }
                    }
                }
                // All-allies MP drain: each unit that passes its roll adds HP / 5 + MP / 4 of its
                // own amounts to the running total, then its amounts are negated.
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            GameScreen.missFlags[k] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                            if (!GameScreen.missFlags[k])
                            {
                                GameScreen.playerHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                                GameScreen.playerMpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                                GameScreen.playerDrainsMp = true;
                                GameScreen.playerMpDrain += (GameScreen.playerHpResults[k] / 5 + GameScreen.playerMpResults[k] / 4);
                                GameScreen.playerHpResults[k] = -GameScreen.playerHpResults[k];
                                GameScreen.playerMpResults[k] = -GameScreen.playerMpResults[k];
                            }
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.missFlags[k] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                            if (!GameScreen.missFlags[k])
                            {
                                GameScreen.monsterHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                                GameScreen.monsterMpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                                GameScreen.enemyDrainsMp = true;
                                GameScreen.enemyMpDrain += (GameScreen.monsterHpResults[k] / 5 + GameScreen.monsterMpResults[k] / 4);
                                GameScreen.monsterHpResults[k] = -GameScreen.monsterHpResults[k];
                                GameScreen.monsterMpResults[k] = -GameScreen.monsterMpResults[k];
                            }
                        }
                    }
                }
                // As in case 4, the enemy-side forms keep the amounts positive and assign rather
                // than add the total for a single target.
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        GameScreen.missFlags[GameScreen.playerTurnTarget] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        if (!GameScreen.missFlags[GameScreen.playerTurnTarget])
                        {
                            GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.playerDrainsMp = true;
                            // Worked example: amounts of 40 HP and 30 MP give 40 / 5 + 30 / 4 = 8
                            // + 7 = 15, because each division truncates on its own.
                            GameScreen.playerMpDrain = (GameScreen.playerHpResults[GameScreen.playerTurnTarget] / 5 + GameScreen.playerMpResults[GameScreen.playerTurnTarget] / 4);
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        GameScreen.missFlags[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        if (!GameScreen.missFlags[GameScreen.targetIndex])
                        {
                            GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.monsterMpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.enemyDrainsMp = true;
                            GameScreen.enemyMpDrain = (GameScreen.monsterHpResults[GameScreen.targetIndex] / 5 + GameScreen.monsterMpResults[GameScreen.targetIndex] / 4);
                        }
                    }
                }
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.missFlags[k] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                            if (!GameScreen.missFlags[k])
                            {
                                GameScreen.playerHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                                GameScreen.playerMpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                                GameScreen.playerDrainsMp = true;
                                GameScreen.playerMpDrain += (GameScreen.playerHpResults[k] / 5 + GameScreen.playerMpResults[k] / 4);
                            }
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            GameScreen.missFlags[k] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                            if (!GameScreen.missFlags[k])
                            {
                                GameScreen.monsterHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                                GameScreen.monsterMpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                                GameScreen.enemyDrainsMp = true;
                                GameScreen.enemyMpDrain += (GameScreen.monsterHpResults[k] / 5 + GameScreen.monsterMpResults[k] / 4);
                            }
                        }
                    }
                }
                break;
            // Case 6 multiplies each base amount by a second factor. Worked example: parameter 5
            // at 10, parameter 6 at 2 and level 2 give 14, and a factor of 2 + 2 * 1 = 4 turns it
            // into 56.
            case 6:
                if (GameScreen.actionMode == 0 || GameScreen.actionMode == 2)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        // Here the roll only sets missFlags. Both values are computed whether it
                        // succeeds or not.
                        GameScreen.missFlags[GameScreen.playerTurnTarget] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        // The factor is recomputed for HP and for MP from the same parameters 3
                        // and 4, so both amounts are scaled by the same number.
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] *= (GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4));
                        GameScreen.playerMpResults[GameScreen.playerTurnTarget] *= (GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4));
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        GameScreen.missFlags[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        GameScreen.monsterMpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        GameScreen.monsterHpResults[GameScreen.targetIndex] *= (GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4));
                        GameScreen.monsterMpResults[GameScreen.targetIndex] *= (GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4));
                    }
                }
                // In all-allies mode the amounts are written for every slot, including downed
                // heroes. The summary skips downed slots when it builds text, but the numbers stay
                // in the arrays.
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            GameScreen.playerHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.playerMpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.playerHpResults[k] *= (GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4));
                            GameScreen.playerMpResults[k] *= (GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4));
                            // In the all-target forms the roll comes after the values. As in the
                            // single form, it only decides missFlags.
                            GameScreen.missFlags[k] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.monsterHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.monsterMpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.monsterHpResults[k] *= (GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4));
                            GameScreen.monsterMpResults[k] *= (GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4));
                            GameScreen.missFlags[k] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        }
                    }
                }
                // In all-enemies mode the roll sets missFlags, but the enemy-side summary does not
                // read it, so a failed roll still shows its value.
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.playerHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.playerMpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.playerHpResults[k] *= (GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4));
                            GameScreen.playerMpResults[k] *= (GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4));
                            GameScreen.missFlags[k] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            GameScreen.monsterHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.monsterMpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                            GameScreen.monsterHpResults[k] *= (GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4));
                            GameScreen.monsterMpResults[k] *= (GameScreen.readSkillValue(GameScreen.skillInUse, 3) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 4));
                            GameScreen.missFlags[k] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        }
                    }
                }
                break;
            // Parameter 5 decides whether the effect happens at all, and parameter 5 plus level
            // times parameter 6 is its size. The status row is chosen by attackBuffIndex.
            case 7: //攻击增加、降低
                if (GameScreen.actionMode == 0)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        // Only the base parameter is tested, not the full sum, so a skill whose
                        // parameter 5 is 0 does nothing even at a high level.
                        if (GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                        {
                            // Entry 0 of the buff row is set to 4 and entry 1 to the amount.
                            // prepareBattle adds entry 1 to the attack, so a buff of 6 raises the
                            // next attack by 6.
                            GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.attackBuffIndex][0] = 4;
                            GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.attackBuffIndex][1] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.resultTexts[GameScreen.playerTurnTarget] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.playerTurnTarget]).append("攻击增加").toString();
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        if (GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                        {
                            GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.attackBuffIndex][0] = 4;
                            GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[GameScreen.attackBuffIndex][1] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            GameScreen.resultTexts[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.targetIndex]).append("攻击增加").toString();
                        }
                    }
                }
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            if (GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                            {
                                GameScreen.playerUnits[k].statusEffects[GameScreen.attackBuffIndex][0] = 4;
                                GameScreen.playerUnits[k].statusEffects[GameScreen.attackBuffIndex][1] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                                GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("攻击增加").toString();
                            }
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            if (GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                            {
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.attackBuffIndex][0] = 4;
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.attackBuffIndex][1] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                                GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("攻击增加").toString();
                            }
                        }
                    }
                }
                // On the enemy side the same amount is stored negated, so prepareBattle's "attack
                // plus entry 1" lowers that unit's attack.
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        if (GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                        {
                            GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.attackBuffIndex][0] = 4;
                            // Written as 0 minus the sum. With a sum of 8 the row holds -8.
                            GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.attackBuffIndex][1] = 0 -
                                (GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6));
                            GameScreen.resultTexts[GameScreen.playerTurnTarget] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.playerTurnTarget]).append("攻击降低").toString();
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        if (GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                        {
                            GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.attackBuffIndex][0] = 4;
                            GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.attackBuffIndex][1] = 0 -
                                (GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6));
                            GameScreen.resultTexts[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.targetIndex]).append("攻击降低").toString();
                        }
                    }
                }
                // The all-enemies form applies the same negated amount to each enemy in turn.
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            if (GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                            {
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.attackBuffIndex][0] = 4;
                                GameScreen.enemyUnits[k].statusEffects[GameScreen.attackBuffIndex][1] = 0 - (GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6));
                                GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("攻击降低").toString();
                            }
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            if (GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                            {
                                GameScreen.playerUnits[k].statusEffects[GameScreen.attackBuffIndex][0] = 4;
                                GameScreen.playerUnits[k].statusEffects[GameScreen.attackBuffIndex][1] = 0 - (GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6));
                                GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("攻击降低").toString();
                            }
                        }
                    }
                }
                break;
            // Parameter 4 picks the status row as its value minus 1, so it must be 1 to 7 for the
            // seven rows that case 9 sweeps, or the array index is out of range.
            case 8: //参数4 指定要改变的状态
                if (GameScreen.actionMode == 0)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        // Allies get a positive amount. Case 9's ally-side cleanup resets rows
                        // that are negative, so these positive rows survive it.
                        GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][0] = 4;
                        GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][0] = 4;
                        GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                    }
                }
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        // Console trace of the chosen row index.
                        System.out.println(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1);
                        GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][0] = 4;
                        GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] = 0 -
                            (GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6));
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][0] = 4;
                        GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] = 0 -
                            (GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6));
                    }
                }
                // The player's all-allies form skips downed heroes. The monster's all-allies form
                // below writes every enemy slot without such a check.
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            // Only heroes that are not marked down receive the change.
                            if (!GameScreen.downFlags[k])
                            {
                                GameScreen.playerUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][0] = 4;
                                GameScreen.playerUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                            }
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        // Each enemy gets the same row set, entry 0 to 4 and entry 1 to the
                        // positive amount.
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.enemyUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][0] = 4;
                            GameScreen.enemyUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] = GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6);
                        }
                    }
                }
                // All-enemies form, with negated amounts just as in the single-enemy form.
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            GameScreen.enemyUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][0] = 4;
                            GameScreen.enemyUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] = 0 -
                                (GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6));
                            // This form also appends the word for "agility lowered", whichever row
                            // parameter 4 picks.
                            GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("敏捷降低").toString();
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            // Only the monster's all-heroes form is gated on parameter 5 being
                            // positive.
                            if (GameScreen.readSkillValue(GameScreen.skillInUse, 5) > 0)
                            {
                                GameScreen.playerUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][0] = 4;
                                GameScreen.playerUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] = 0 -
                                    (GameScreen.readSkillValue(GameScreen.skillInUse, 5) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 6));
                            }
                        }
                    }
                }
                break;
            // On allies this family clears rows that hold a negative entry 1, plus rows 5 and 6
            // whatever they hold. On enemies it clears rows that hold a positive entry 1.
            case 9: //清除状态，参数4 为 0 时清除全部
                if (GameScreen.actionMode == 0)
                {
                    // Console trace markers.
                    System.out.println("-------------1111");
                    if (GameScreen.playerActs) //玩家
                    {
                        // A positive parameter 4 names one row to clear. Otherwise the loop below
                        // sweeps all seven rows.
                        if (GameScreen.readSkillValue(GameScreen.skillInUse, 4) > 0)
                        {
                            // Parameter 4 of 6 or 7 names rows 5 and 6, which are cleared whatever
                            // their sign.
                            if (GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] < 0 ||
                                GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 6 ||
                                GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 7)
                            {
                                GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][0] = 0;
                                GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] = 0;
                            }
                        }
                        else
                        {
                            System.out.println("-------------22222");
                            // Sweeps rows 0 to 6, so statusEffects must have at least seven rows.
                            for (int k = 0; k < 7; k++)
                            {
                                if (GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[k][1] < 0 || k == 5 || k == 6)
                                {
                                    GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[k][0] = 0;
                                    GameScreen.playerUnits[GameScreen.playerTurnTarget].statusEffects[k][1] = 0;
                                }
                            }
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        // The monster-on-ally form applies the same rules to its own allies.
                        if (GameScreen.readSkillValue(GameScreen.skillInUse, 4) > 0)
                        {
                            if (GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] < 0 ||
                                GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 6 ||
                                GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 7)
                            {
                                GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][0] = 0;
                                GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] = 0;
                            }
                        }
                        else
                        {
                            for (int k = 0; k < 7; k++)
                            {
                                if (GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[k][1] < 0 || k == 5 || k == 6)
                                {
                                    GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[k][0] = 0;
                                    GameScreen.enemyUnits[GameScreen.targetIndex].statusEffects[k][1] = 0;
                                }
                            }
                        }
                    }
                }
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        if (GameScreen.readSkillValue(GameScreen.skillInUse, 4) > 0)
                        {
                            // On an enemy the named row is reset only when it holds a positive
                            // value, and never rows 5 and 6 (parameter 4 of 6 or 7).
                            if (GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] > 0 &&
                                (GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 6 &&
                                 GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 7))
                            {
                                GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][0] = 0;
                                GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] = 0;
                            }
                        }
                        else
                        {
                            // Sweeps the target enemy's rows and clears each one that holds a
                            // positive entry 1.
                            for (int k = 0; k < 7; k++)
                            {
                                if (GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[k][1] > 0 &&
                                    (GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 6 &&
                                     GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 7))
                                {
                                    GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[k][0] = 0;
                                    GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[k][1] = 0;
                                }
                            }
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        if (GameScreen.readSkillValue(GameScreen.skillInUse, 4) > 0)
                        {
                            if (GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] > 0 &&
                                (GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 6 &&
                                 GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 7))
                            {
                                GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][0] = 0;
                                GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] = 0;
                            }
                        }
                        else
                        {
                            for (int k = 0; k < 7; k++)
                            {
                                if (GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[k][1] > 0 &&
                                    (GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 6 &&
                                     GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 7))
                                {
                                    GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[k][0] = 0;
                                    GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[k][1] = 0;
                                }
                            }
                        }
                    }
                }
                // In the all-allies form the single-row or sweep choice is made again for each
                // unit in the loop.
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            if (GameScreen.readSkillValue(GameScreen.skillInUse, 4) > 0)
                            {
                                if (GameScreen.playerUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] < 0 ||
                                    GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 6 ||
                                    GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 7)
                                {
                                    GameScreen.playerUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][0] = 0;
                                    GameScreen.playerUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] = 0;
                                }
                            }
                            else
                            {
                                for (int m = 0; m < 7; m++)
                                {
                                    // Inside this sweep the parameter 4 tests look at parameter 4
                                    // itself, not at the row index m.
                                    if (GameScreen.playerUnits[k].statusEffects[m][1] < 0 ||
                                        GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 6 ||
                                        GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 7)
                                    {
                                        GameScreen.playerUnits[k].statusEffects[m][0] = 0;
                                        GameScreen.playerUnits[k].statusEffects[m][1] = 0;
                                    }
                                }
                            }
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            if (GameScreen.readSkillValue(GameScreen.skillInUse, 4) > 0)
                            {
                                if (GameScreen.enemyUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] < 0 ||
                                    GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 6 ||
                                    GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 7)
                                {
                                    GameScreen.enemyUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][0] = 0;
                                    GameScreen.enemyUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] = 0;
                                }
                            }
                            else
                            {
                                for (int m = 0; m < 7; m++)
                                {
                                    if (GameScreen.enemyUnits[k].statusEffects[m][1] < 0 ||
                                        GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 6 ||
                                        GameScreen.readSkillValue(GameScreen.skillInUse, 4) == 7)
                                    {
                                        GameScreen.enemyUnits[k].statusEffects[m][0] = 0;
                                        GameScreen.enemyUnits[k].statusEffects[m][1] = 0;
                                    }
                                }
                            }
                        }
                    }
                }
                // In the all-enemies form each enemy is swept or cleared under the positive-entry
                // rule.
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            if (GameScreen.readSkillValue(GameScreen.skillInUse, 4) > 0)
                            {
                                if (GameScreen.enemyUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] > 0 &&
                                    (GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 6 &&
                                     GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 7))
                                {
                                    GameScreen.enemyUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][0] = 0;
                                    GameScreen.enemyUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] = 0;
                                }
                            }
                            else
                            {
                                for (int m = 0; m < 7; m++)
                                {
                                    if (GameScreen.enemyUnits[k].statusEffects[m][1] > 0 &&
                                        (GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 6 &&
                                         GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 7))
                                    {
                                        GameScreen.enemyUnits[k].statusEffects[m][0] = 0;
                                        GameScreen.enemyUnits[k].statusEffects[m][1] = 0;
                                    }
                                }
                            }
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            if (GameScreen.readSkillValue(GameScreen.skillInUse, 4) > 0)
                            {
                                if (GameScreen.playerUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] > 0 &&
                                    (GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 6 &&
                                     GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 7))
                                {
                                    GameScreen.playerUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][0] = 0;
                                    GameScreen.playerUnits[k].statusEffects[(GameScreen.readSkillValue(GameScreen.skillInUse, 4) - 1)][1] = 0;
                                }
                            }
                            else
                            {
                                for (int m = 0; m < 7; m++)
                                {
                                    if (GameScreen.playerUnits[k].statusEffects[m][1] > 0 &&
                                        (GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 6 &&
                                         GameScreen.readSkillValue(GameScreen.skillInUse, 4) != 7))
                                    {
                                        GameScreen.playerUnits[k].statusEffects[m][0] = 0;
                                        GameScreen.playerUnits[k].statusEffects[m][1] = 0;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 10: //复活
                // Case 10 tests neither playerActs nor enemyActs and always works on
                // playerUnits and playerHpResults.
                if (GameScreen.actionMode == 0)
                {
                    // A set downFlags entry marks a downed player slot. Reviving clears it along
                    // with isDead. The value below is given whether or not the target was down.
                    if (GameScreen.downFlags[GameScreen.playerTurnTarget])
                    {
                        // A revived hero's turn gauge starts again from 0.
                        GameScreen.turnGauge[GameScreen.playerTurnTarget] = 0;
                        GameScreen.downFlags[GameScreen.playerTurnTarget] = false;
                        GameScreen.playerUnits[GameScreen.playerTurnTarget].isDead = false;
                        GameScreen.resultTexts[GameScreen.playerTurnTarget] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.playerTurnTarget]).append("复活").toString();
                        int aliveCount = 0;
                        int slot = 0;
                        //重建存活角色列表
                        for (int m = 0; m < GameScreen.playerUnits.length; m++)
                        {
                            // Every list slot after the count is first set to -1, so stale indices
                            // from the old list cannot survive the rebuild.
                            GameScreen.aliveFighters[m + 1] = -1;
                            if (!GameScreen.downFlags[m])
                            {
                                aliveCount++;
                            }
                        }
                        // Entry 0 holds the number of living heroes, and entries 1 onward hold
                        // their slot indices in order. Worked example: three heroes with slot 1
                        // down gives {2, 0, 2, -1}.
                        GameScreen.aliveFighters[0] = aliveCount;
                        slot = 1;
                        // The second pass fills the slots starting at 1, in slot order.
                        for (int m = 0; m < GameScreen.playerUnits.length; m++)
                        {
                            if (!GameScreen.downFlags[m])
                            {
                                GameScreen.aliveFighters[slot++] = m;
                            }
                        }
                    }
                    // This is set even when the target was not down, so reviving a standing hero
                    // still gives it the amount.
                    GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                }
                // Each revived hero rebuilds the whole list inside the loop. The last rebuild
                // therefore reflects every revival made in this cast.
                if (GameScreen.actionMode == 1)
                {
                    for (int k = 0; k < GameScreen.playerUnits.length; k++)
                    {
                        if (GameScreen.downFlags[k])
                        {
                            GameScreen.turnGauge[k] = 0;
                            GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("复活").toString();
                            GameScreen.downFlags[k] = false;
                            GameScreen.playerUnits[k].isDead = false;
                            // The count starts from zero each time and includes the heroes revived
                            // earlier in the loop.
                            int aliveCount = 0;
                            int slot = 0;
                            for (int m = 0; m < GameScreen.playerUnits.length; m++)
                            {
                                GameScreen.aliveFighters[m + 1] = -1;
                                if (!GameScreen.downFlags[m])
                                {
                                    aliveCount++;
                                }
                            }
                            GameScreen.aliveFighters[0] = aliveCount;
                            slot = 1;

                            for (int m = 0; m < GameScreen.playerUnits.length; m++)
                            {
                                if (!GameScreen.downFlags[m])
                                {
                                    GameScreen.aliveFighters[slot++] = m;
                                }
                            }
                        }
                        // Every slot in the loop gets the amount, including heroes that were
                        // already standing.
                        GameScreen.playerHpResults[k] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                    }
                }
                break;
            case 11: //按百分比计算
                // Case 11 takes a percentage of a stat using integer math. The product is formed
                // before dividing by 100 so small percentages survive: heroMaxHp 300 at 20 gives 60,
                // while 20 / 100 first would give 0. level plays no part.
                if (GameScreen.actionMode == 0)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        // heroMaxHp is indexed by hero id here, and only parameter 5 is used.
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = ((GameScreen.heroMaxHp[GameScreen.playerUnits[GameScreen.playerTurnTarget].heroId] *
                                                                           GameScreen.readSkillValue(GameScreen.skillInUse, 5)) / 100);
                        GameScreen.playerMpResults[GameScreen.playerTurnTarget] = 0;
                        System.out.println("hp =" + GameScreen.playerHpResults[GameScreen.playerTurnTarget]);
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        // The monster form uses the target's baseHp and the sum of parameters 5
                        // and 6. The player form above uses parameter 5 alone on heroMaxHp by hero
                        // id.
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = (GameScreen.enemyUnits[GameScreen.targetIndex].baseHp *
                                                                           (GameScreen.readSkillValue(GameScreen.skillInUse, 6) + GameScreen.readSkillValue(GameScreen.skillInUse, 5))) / 100;
                        GameScreen.monsterMpResults[GameScreen.targetIndex] = 0;
                    }
                }
                if (GameScreen.actionMode == 2)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        // The roll here adds parameters 9 and 10 without level.
                        GameScreen.missFlags[GameScreen.playerTurnTarget] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) +
                                                                                                GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        // The amount is a share of the target enemy's maxHp. Worked example: maxHp
                        // 500 with parameters 5 and 6 summing to 10 gives 50.
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = ((GameScreen.enemyUnits[GameScreen.playerTurnTarget].maxHp *
                                                                           (GameScreen.readSkillValue(GameScreen.skillInUse, 5) + GameScreen.readSkillValue(GameScreen.skillInUse, 6))) / 100);
                        GameScreen.playerMpResults[GameScreen.playerTurnTarget] = 0;
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        GameScreen.missFlags[GameScreen.targetIndex] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) +
                                                                                                GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                        // Here heroMaxHp is indexed by the battle slot targetIndex, while the
                        // player-side forms index it by hero id.
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = (GameScreen.heroMaxHp[GameScreen.targetIndex] *
                                                                           (GameScreen.readSkillValue(GameScreen.skillInUse, 5) + GameScreen.readSkillValue(GameScreen.skillInUse, 6))) / 100;
                        GameScreen.monsterMpResults[GameScreen.targetIndex] = 0;
                    }
                }
                if (GameScreen.actionMode == 1)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            // Each ally gets a share of its own maximum HP, looked up by hero id.
                            GameScreen.playerHpResults[k] = ((GameScreen.heroMaxHp[GameScreen.playerUnits[k].heroId] *
                                                          (GameScreen.readSkillValue(GameScreen.skillInUse, 5) + GameScreen.readSkillValue(GameScreen.skillInUse, 6))) / 100);
                            GameScreen.playerMpResults[k] = 0;
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            // The product is formed before the division, as in the other forms, so
                            // small percentages keep their value.
                            GameScreen.monsterHpResults[k] = ((GameScreen.enemyUnits[k].baseHp *
                                                           (GameScreen.readSkillValue(GameScreen.skillInUse, 6) + GameScreen.readSkillValue(GameScreen.skillInUse, 5)) / 100));
                            GameScreen.monsterMpResults[k] = 0;
                        }
                    }
                }
                if (GameScreen.actionMode == 3)
                {
                    if (GameScreen.playerActs) //玩家
                    {
                        for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                        {
                            // All-enemies form: each enemy rolls for the miss flag separately, and
                            // its amount is still computed whatever the roll.
                            GameScreen.missFlags[k] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                            GameScreen.playerHpResults[k] = ((GameScreen.enemyUnits[k].maxHp * (GameScreen.readSkillValue(GameScreen.skillInUse, 5) + GameScreen.readSkillValue(GameScreen.skillInUse, 6))) / 100);
                            GameScreen.playerMpResults[k] = 0;
                        }
                    }
                    else if (GameScreen.enemyActs) //怪物
                    {
                        for (int k = 0; k < GameScreen.playerUnits.length; k++)
                        {
                            GameScreen.missFlags[k] = !GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9) + GameScreen.readSkillValue(GameScreen.skillInUse, 10));
                            // heroMaxHp is read by slot index k here.
                            GameScreen.monsterHpResults[k] = (GameScreen.heroMaxHp[k] * (GameScreen.readSkillValue(GameScreen.skillInUse, 5) + GameScreen.readSkillValue(GameScreen.skillInUse, 6))) / 100;
                            GameScreen.monsterMpResults[k] = 0;
                        }
                    }
                }
                break;
            case 12:
                // Case 12 ignores actionMode. The player steals from enemy slot playerTurnTarget, and a
                // monster's outcome goes to stolenItem as an item index or -2.
                if (GameScreen.playerActs) //玩家
                {
                    // state must be non-zero for a steal. Each success lowers it by one, so it
                    // works as a count of steals left on that enemy.
                    if (GameScreen.enemyUnits[GameScreen.playerTurnTarget].state != 0)
                    {
                        // The HP amount is set before either roll, so it applies even when nothing
                        // is stolen.
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                        // The second entry is tried only when the first roll fails, so one use
                        // takes at most one item. The stolen item id is left in stolenItem.
                        if (GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.playerTurnTarget].firstItemChance))
                        {
                            GameScreen.stolenItem = GameScreen.enemyUnits[GameScreen.playerTurnTarget].firstItem;
                            GameScreen.enemyUnits[GameScreen.playerTurnTarget].state--;
                        }
                        else if (GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.playerTurnTarget].secondItemChance))
                        {
                            GameScreen.stolenItem = GameScreen.enemyUnits[GameScreen.playerTurnTarget].secondItem;
                            GameScreen.enemyUnits[GameScreen.playerTurnTarget].state--;
                        }
                    }
                }
                else //怪物
                {
                    // This branch is a plain else and does not test enemyActs like the other
                    // cases do. The value is set before the steal roll, so it lands whether or not
                    // anything is taken.
                    GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.readSkillValue(GameScreen.skillInUse, 7) + level * GameScreen.readSkillValue(GameScreen.skillInUse, 8);
                    // -1 means "still drawing". The loop below replaces it with -2 or with an item
                    // index.
                    i = -1;
                    // Only parameter 9 is the chance here. level does not raise it.
                    if (GameCanvas.rollChance(GameScreen.readSkillValue(GameScreen.skillInUse, 9)))
                    {
                        //随机选取一个有效物品，-2 表示不选物品
                        while (i == -1)
                        {
                            // Each pass ends with i at -2 (the gold outcome), at a drawn item
                            // index, or back at -1 for another draw. A continue jumps straight to
                            // the loop test, so it ends the loop whenever i is no longer -1. The
                            // loop exits only when the gold test passes or the draw hits a slot
                            // whose count is 0 or more. rollChance(1000) chooses between those
                            // two outcomes.
                            if (GameCanvas.rollChance(1000))
                            {
                                // Gold is chosen only when the player holds at least ten times the
                                // acting monster's level. Worked example: a level 5 monster needs
                                // 50 gold, otherwise the loop draws again.
                                if (GameScreen.gold >= GameScreen.enemyUnits[GameScreen.activeOrder[0]].level * 10)
                                {
                                    // -2 tells the caller that gold was chosen rather than an
                                    // item.
                                    i = -2;
                                    continue;
                                }
                            }
                            else
                            {
                                // The remainder of nextInt can be negative, so Math.abs keeps the
                                // index in 0 to itemCounts.length - 1.
                                i = Math.abs(GameScreen.random.nextInt() % GameScreen.itemCounts.length);
                                // A drawn index is kept when its count is 0 or more. A negative
                                // count sends the loop round again.
                                if (GameScreen.itemCounts[i] >= 0)
                                {
                                    continue;
                                }
                            }
                            // Reached only when neither outcome was accepted. It puts i back to -1
                            // so the while test repeats the draw.
                            i = -1;
                        }
                        // stolenItem is written only when the parameter 9 roll succeeds. On a
                        // failed roll it keeps whatever value it had before the call.
                        GameScreen.stolenItem = i;
                    }
                }
                // Cases 2 and 3 fill resultTexts with status words. The summary below adds the
                // numbers to them, or replaces them with the miss text.
                break;
        }
        //暴击判定，并生成显示文字
        if (GameScreen.actionMode == 0 || GameScreen.actionMode == 1 ||
            GameScreen.actionMode == 4)
        {
            // Ally-side modes print a positive value as "+N" and a negative one with its own minus
            // sign. Zero appends nothing, leaving only a status word if one was added. missFlags is
            // checked only in this half, where the miss text replaces the whole text.
            if (GameScreen.playerActs) //玩家
            {
                // Modes 0 and 4 aim at one ally, so only slot playerTurnTarget is formatted.
                if (GameScreen.actionMode == 0 || GameScreen.actionMode == 4)
                {
                    // A miss replaces the whole text, so a status word appended earlier is lost
                    // for that slot.
                    if (GameScreen.missFlags[GameScreen.playerTurnTarget])
                    {
                        // The miss text for this slot.
                        GameScreen.resultTexts[GameScreen.playerTurnTarget] = "未命中";
                    }
                    else
                    {
                        // The player's crit chance is unitCritChance of the caster's hero. A crit
                        // multiplies HP by 3/2 with truncation (25 becomes 37) and MP by 2.
                        // critFlags marks the slot.
                        if (GameCanvas.rollChance(GameScreen.unitCritChance[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId]))
                        {
                            GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.playerHpResults[GameScreen.playerTurnTarget] * 3 / 2;
                            GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.playerMpResults[GameScreen.playerTurnTarget] * 2;
                            GameScreen.critFlags[GameScreen.playerTurnTarget] = true;
                        }
                        if (GameScreen.playerHpResults[GameScreen.playerTurnTarget] > 0)
                        {
                            GameScreen.resultTexts[GameScreen.playerTurnTarget] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.playerTurnTarget]).append("+").append(GameScreen.playerHpResults[GameScreen.playerTurnTarget]).toString();
                        }
                        else if (GameScreen.playerHpResults[GameScreen.playerTurnTarget] < 0)
                        {
                            GameScreen.resultTexts[GameScreen.playerTurnTarget] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.playerTurnTarget]).append(GameScreen.playerHpResults[GameScreen.playerTurnTarget]).toString();
                        }
                        if (GameScreen.playerMpResults[GameScreen.playerTurnTarget] > 0)
                        {
                            GameScreen.resultMpTexts[GameScreen.playerTurnTarget] = (new StringBuffer()).append(GameScreen.resultMpTexts[GameScreen.playerTurnTarget]).append("+").append(GameScreen.playerMpResults[GameScreen.playerTurnTarget]).toString();
                        }
                        else if (GameScreen.playerMpResults[GameScreen.playerTurnTarget] < 0)
                        {
                            GameScreen.resultMpTexts[GameScreen.playerTurnTarget] = (new StringBuffer()).append(GameScreen.resultMpTexts[GameScreen.playerTurnTarget]).append(GameScreen.playerMpResults[GameScreen.playerTurnTarget]).toString();
                        }
                    }
                }
                else
                {
                    // All-allies mode formats every hero that is not down. Downed heroes keep
                    // whatever text the case left, which is usually "".
                    for (int k = 0; k < GameScreen.playerUnits.length; k++)
                    {
                        // The crit roll runs per hero, so one cast can crit some allies and not
                        // others.
                        if (!GameScreen.downFlags[k])
                        {
                            if (GameScreen.missFlags[k])
                            {
                                GameScreen.resultTexts[k] = "未命中";
                            }
                            else
                            {
                                if (GameCanvas.rollChance(GameScreen.unitCritChance[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId]))
                                {
                                    GameScreen.playerHpResults[k] = GameScreen.playerHpResults[k] * 3 / 2;
                                    GameScreen.playerMpResults[k] = GameScreen.playerMpResults[k] * 2;
                                    GameScreen.critFlags[k] = true;
                                }
                                if (GameScreen.playerHpResults[k] > 0)
                                {
                                    GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("+").append(GameScreen.playerHpResults[k]).toString();
                                }
                                else if (GameScreen.playerHpResults[k] < 0)
                                {
                                    GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append(GameScreen.playerHpResults[k]).toString();
                                }
                                if (GameScreen.playerMpResults[k] > 0)
                                {
                                    GameScreen.resultMpTexts[k] = (new StringBuffer()).append(GameScreen.resultMpTexts[k]).append("+").append(GameScreen.playerMpResults[k]).toString();
                                }
                                else if (GameScreen.playerMpResults[k] < 0)
                                {
                                    GameScreen.resultMpTexts[k] = (new StringBuffer()).append(GameScreen.resultMpTexts[k]).append(GameScreen.playerMpResults[k]).toString();
                                }
                            }
                        }
                    }
                }
            }
            else if (GameScreen.enemyActs) //怪物
            {
                // The monster-side ally summary uses targetIndex and the acting monster's critRate
                // in place of the hero's crit chance.
                if (GameScreen.actionMode == 0 || GameScreen.actionMode == 4)
                {
                    if (GameScreen.missFlags[GameScreen.targetIndex])
                    {
                        GameScreen.resultTexts[GameScreen.targetIndex] = "未命中";
                    }
                    else
                    {
                        // A monster's crit chance is the critRate of enemyUnits[activeOrder[0]].
                        if (GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.activeOrder[0]].critRate))
                        {
                            GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.monsterHpResults[GameScreen.targetIndex] * 3 / 2;
                            GameScreen.monsterMpResults[GameScreen.targetIndex] = (GameScreen.monsterMpResults[GameScreen.targetIndex] * 2);
                            GameScreen.critFlags[GameScreen.targetIndex] = true;
                        }
                        if (GameScreen.monsterHpResults[GameScreen.targetIndex] > 0)
                        {
                            GameScreen.resultTexts[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.targetIndex]).append("+").append(GameScreen.monsterHpResults[GameScreen.targetIndex]).toString();
                        }
                        else if (GameScreen.monsterHpResults[GameScreen.targetIndex] < 0)
                        {
                            // For a negative value on a slot with guardFlags set, the amount becomes
                            // two thirds after any crit, so -30 becomes -20. Division truncates
                            // toward zero, so -31 also becomes -20.
                            if (GameScreen.guardFlags[GameScreen.targetIndex])
                            {
                                GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.monsterHpResults[GameScreen.targetIndex] * 2 / 3;
                            }
                            GameScreen.resultTexts[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.targetIndex]).append(GameScreen.monsterHpResults[GameScreen.targetIndex]).toString();
                        }
                        if (GameScreen.monsterMpResults[GameScreen.targetIndex] > 0)
                        {
                            GameScreen.resultMpTexts[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.resultMpTexts[GameScreen.targetIndex]).append("+").append(GameScreen.monsterMpResults[GameScreen.targetIndex]).toString();
                        }
                        else if (GameScreen.monsterMpResults[GameScreen.targetIndex] < 0)
                        {
                            GameScreen.resultMpTexts[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.resultMpTexts[GameScreen.targetIndex]).append(GameScreen.monsterMpResults[GameScreen.targetIndex]).toString();
                        }
                    }
                }
                else
                {
                    // For the monster's all-allies mode, enemies marked isDead are skipped.
                    for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                    {
                        // Skipped enemies keep the numbers the case wrote, but get no text.
                        if (!GameScreen.enemyUnits[k].isDead)
                        {
                            if (GameScreen.missFlags[k])
                            {
                                GameScreen.resultTexts[k] = "未命中";
                            }
                            else
                            {
                                if (GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.activeOrder[0]].critRate))
                                {
                                    GameScreen.monsterHpResults[k] = GameScreen.monsterHpResults[k] * 3 / 2;
                                    GameScreen.monsterMpResults[k] = (GameScreen.monsterMpResults[k] * 2);
                                    GameScreen.critFlags[k] = true;
                                }
                                if (GameScreen.monsterHpResults[k] > 0)
                                {
                                    GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("+")
                                                              .append(GameScreen.monsterHpResults[k]).toString();
                                }
                                else if (GameScreen.monsterHpResults[k] < 0)
                                {
                                    // The guard reduction applies only to negative amounts and
                                    // comes after the crit, so a crit of -20 becomes -30 and then
                                    // -20 on a guarded slot.
                                    if (GameScreen.guardFlags[k])
                                    {
                                        GameScreen.monsterHpResults[k] = GameScreen.monsterHpResults[k] * 2 / 3;
                                    }
                                    GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append(GameScreen.monsterHpResults[k]).toString();
                                }
                                if (GameScreen.monsterMpResults[k] > 0)
                                {
                                    GameScreen.resultMpTexts[k] = (new StringBuffer()).append(GameScreen.resultMpTexts[k]).append("+")
                                                               .append(GameScreen.monsterMpResults[k]).toString();
                                }
                                else if (GameScreen.monsterMpResults[k] < 0)
                                {
                                    GameScreen.resultMpTexts[k] = (new StringBuffer()).append(GameScreen.resultMpTexts[k]).append(GameScreen.monsterMpResults[k]).toString();
                                }
                            }
                        }
                    }
                }
            }
        }
        else if (GameScreen.actionMode == 2 || GameScreen.actionMode == 3)
        {
            // Enemy-side modes reverse the sign: a positive value prints as "-N" and a negative
            // one as "+N". missFlags is not consulted here, so a failed roll shows only as a value
            // that stayed 0.
            if (GameScreen.playerActs) //玩家
            {
                // Single-enemy mode: the crit roll and the text use only slot playerTurnTarget.
                if (GameScreen.actionMode == 2)
                {
                    // A crit here also scales an amount that stayed 0 after a failed roll, which
                    // leaves it at 0 with critFlags set.
                    if (GameCanvas.rollChance(GameScreen.unitCritChance[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId]))
                    {
                        GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.playerHpResults[GameScreen.playerTurnTarget] * 3 / 2;
                        GameScreen.playerMpResults[GameScreen.playerTurnTarget] = GameScreen.playerMpResults[GameScreen.playerTurnTarget] * 2;
                        GameScreen.critFlags[GameScreen.playerTurnTarget] = true;
                    }
                    // A positive amount means a loss for the enemy and is shown with a minus sign.
                    // A negative amount is shown as a gain by printing 0 minus it.
                    if (GameScreen.playerHpResults[GameScreen.playerTurnTarget] > 0)
                    {
                        GameScreen.resultTexts[GameScreen.playerTurnTarget] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.playerTurnTarget]).append("-").append(GameScreen.playerHpResults[GameScreen.playerTurnTarget]).toString();
                    }
                    else if (GameScreen.playerHpResults[GameScreen.playerTurnTarget] < 0)
                    {
                        GameScreen.resultTexts[GameScreen.playerTurnTarget] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.playerTurnTarget]).append("+").append(0 - GameScreen.playerHpResults[GameScreen.playerTurnTarget]).toString();
                    }
                    if (GameScreen.playerMpResults[GameScreen.playerTurnTarget] > 0)
                    {
                        GameScreen.resultMpTexts[GameScreen.playerTurnTarget] = (new StringBuffer()).append(GameScreen.resultMpTexts[GameScreen.playerTurnTarget]).append("-").append(GameScreen.playerMpResults[GameScreen.playerTurnTarget]).toString();
                    }
                    else if (GameScreen.playerMpResults[GameScreen.playerTurnTarget] < 0)
                    {
                        GameScreen.resultMpTexts[GameScreen.playerTurnTarget] = (new StringBuffer()).append(GameScreen.resultMpTexts[GameScreen.playerTurnTarget]).append("+").append(0 - GameScreen.playerMpResults[GameScreen.playerTurnTarget]).toString();
                    }
                }
                // All-enemies mode skips enemies marked isDead.
                if (GameScreen.actionMode == 3)
                {
                    for (int k = 0; k < GameScreen.enemyUnits.length; k++)
                    {
                        // Each living enemy gets its own crit roll.
                        if (!GameScreen.enemyUnits[k].isDead)
                        {
                            if (GameCanvas.rollChance(GameScreen.unitCritChance[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId]))
                            {
                                GameScreen.playerHpResults[k] = GameScreen.playerHpResults[k] * 3 / 2;
                                GameScreen.playerMpResults[k] = GameScreen.playerMpResults[k] * 2;
                                GameScreen.critFlags[k] = true;
                            }
                            if (GameScreen.playerHpResults[k] > 0)
                            {
                                GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("-").append(GameScreen.playerHpResults[k]).toString();
                            }
                            else if (GameScreen.playerHpResults[k] < 0)
                            {
                                GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("+").append(0 - GameScreen.playerHpResults[k]).toString();
                            }
                            if (GameScreen.playerMpResults[k] > 0)
                            {
                                GameScreen.resultMpTexts[k] = (new StringBuffer()).append(GameScreen.resultMpTexts[k]).append("-").append(GameScreen.playerMpResults[k]).toString();
                            }
                            else if (GameScreen.playerMpResults[k] < 0)
                            {
                                GameScreen.resultMpTexts[k] = (new StringBuffer()).append(GameScreen.resultMpTexts[k]).append("+").append(0 - GameScreen.playerMpResults[k]).toString();
                            }
                        }
                    }
                }
            }
            else if (GameScreen.enemyActs) //怪物
            {
                // The monster's single-hero attack uses targetIndex and the monster's critRate.
                if (GameScreen.actionMode == 2)
                {
                    // As on the player side, missFlags is not read here, so a failed roll only
                    // leaves a 0 that still goes through the crit roll.
                    if (GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.activeOrder[0]].critRate))
                    {
                        GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.monsterHpResults[GameScreen.targetIndex] * 3 / 2;
                        GameScreen.monsterMpResults[GameScreen.targetIndex] = GameScreen.monsterMpResults[GameScreen.targetIndex] * 2;
                        GameScreen.critFlags[GameScreen.targetIndex] = true;
                    }
                    if (GameScreen.monsterHpResults[GameScreen.targetIndex] > 0)
                    {
                        GameScreen.resultTexts[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.targetIndex]).append("-").append(GameScreen.monsterHpResults[GameScreen.targetIndex]).toString();
                    }
                    else if (GameScreen.monsterHpResults[GameScreen.targetIndex] < 0)
                    {
                        GameScreen.resultTexts[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.resultTexts[GameScreen.targetIndex]).append("+").append(0 - GameScreen.monsterHpResults[GameScreen.targetIndex]).toString();
                    }
                    if (GameScreen.monsterMpResults[GameScreen.targetIndex] > 0)
                    {
                        GameScreen.resultMpTexts[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.resultMpTexts[GameScreen.targetIndex]).append("-").append(GameScreen.monsterMpResults[GameScreen.targetIndex]).toString();
                    }
                    else if (GameScreen.monsterMpResults[GameScreen.targetIndex] < 0)
                    {
                        GameScreen.resultMpTexts[GameScreen.targetIndex] = (new StringBuffer()).append(GameScreen.resultMpTexts[GameScreen.targetIndex]).append("+").append(0 - GameScreen.monsterMpResults[GameScreen.targetIndex]).toString();
                    }
                }
                // When a monster hits all heroes, heroes marked down are skipped.
                if (GameScreen.actionMode == 3)
                {
                    for (int k = 0; k < GameScreen.playerUnits.length; k++)
                    {
                        // Living heroes each get a crit roll and a signed text.
                        if (!GameScreen.downFlags[k])
                        {
                            if (GameCanvas.rollChance(GameScreen.enemyUnits[GameScreen.activeOrder[0]].critRate))
                            {
                                GameScreen.monsterHpResults[k] = GameScreen.monsterHpResults[k] * 3 / 2;
                                GameScreen.monsterMpResults[k] = GameScreen.monsterMpResults[k] * 2;
                                GameScreen.critFlags[k] = true;
                            }
                            if (GameScreen.monsterHpResults[k] > 0)
                            {
                                GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("-").append(GameScreen.monsterHpResults[k]).toString();
                            }
                            else if (GameScreen.monsterHpResults[k] < 0)
                            {
                                GameScreen.resultTexts[k] = (new StringBuffer()).append(GameScreen.resultTexts[k]).append("+").append(0 - GameScreen.monsterHpResults[k]).toString();
                            }
                            if (GameScreen.monsterMpResults[k] > 0)
                            {
                                GameScreen.resultMpTexts[k] = (new StringBuffer()).append(GameScreen.resultMpTexts[k]).append("-").append(GameScreen.monsterMpResults[k]).toString();
                            }
                            else if (GameScreen.monsterMpResults[k] < 0)
                            {
                                GameScreen.resultMpTexts[k] = (new StringBuffer()).append(GameScreen.resultMpTexts[k]).append("+").append(0 - GameScreen.monsterMpResults[k]).toString();
                            }
                        }
                    }
                }
            }
        }
    }


    public static String[] textTable;
    public static String[] labelTable;
    static String[] nameTable;

    static int[][] valueTable;

    static void applyNormalAttack(int i1) {
    }

    /**
     * Works out one attack before it is shown. Mode 1 is the enemy enemyUnits[activeOrder[0]]
     * striking playerUnits[targetIndex] (result in monsterHpResults); any other mode is the hero
     * playerUnits[activeIndices[0]] striking enemyUnits[playerTurnTarget] (result in playerHpResults).
     * Damage arrays have three slots, so unit indices must stay in 0..2.
     */
    static void prepareBattle(int mode) {
        // passFlag is cleared at the start of every attack.
        GameScreen.passFlag = false;
        // Only missFlags and the HP result arrays are cleared here. MP results, critFlags and the
        // texts keep the values applyMagicEffect left in them.
        GameScreen.missFlags[2] = GameScreen.missFlags[1] = GameScreen.missFlags[0] = false;
        GameScreen.playerHpResults[2] = GameScreen.playerHpResults[1] = GameScreen.playerHpResults[0] = 0;
        GameScreen.monsterHpResults[2] = GameScreen.monsterHpResults[1] = GameScreen.monsterHpResults[0] = 0;
        // Mode 1 is the monster's turn. Every other value runs the hero branch.
        if (mode == 1) {
            // Each hero's defense is rebuilt from its base value for every attack, so changes from
            // an earlier attack do not stack.
            for (int i = 0; i < GameScreen.playerUnits.length; i++) {
                // Only a positive defense buff is added. A negative entry in the row leaves the
                // hero at base defense.
                GameScreen.playerDefense[i] = GameScreen.playerBaseDefense[i];
                if (GameScreen.playerUnits[i].statusEffects[GameScreen.defenseBuffIndex][1] > 0) {
                    GameScreen.playerDefense[i] += GameScreen.playerUnits[i].statusEffects[GameScreen.defenseBuffIndex][1];
                }
            }

            // The attack buff row is added whatever its sign, so a lowered attack from case 7 of
            // applyMagicEffect reduces this value.
            GameScreen.monsterAttack = GameScreen.enemyUnits[GameScreen.activeOrder[0]].attackPower
                    + GameScreen.enemyUnits[GameScreen.activeOrder[0]].statusEffects[GameScreen.attackBuffIndex][1];

            // Entry 4 of monsterSkillChances is the chance to ignore defense. It zeroes the target
            // hero's defense for this attack only, because the next attack rebuilds it.
            if (GameCanvas.rollChance(GameScreen.monsterSkillChances[4])) {
                GameScreen.playerDefense[GameScreen.targetIndex] = 0;
                GameScreen.monsterIgnoresDefense = true;
            } else {
                GameScreen.monsterIgnoresDefense = false;
            }

            // The crit chance is entry 5 of the table plus the monster's critRate.
            if (GameCanvas.rollChance(GameScreen.monsterSkillChances[5]
                    + GameScreen.enemyUnits[GameScreen.activeOrder[0]].critRate)) {
                GameScreen.monsterCrit = true;
                // The attack is doubled before damage and poison are worked out, so a crit doubles
                // both. Attack 40 becomes 80.
                GameScreen.monsterAttack *= 2;
            } else {
                GameScreen.monsterCrit = false;
            }

            // This sets only the shared flag and writes no stun row on the hero, unlike the hero
            // branch.
            if (GameCanvas.rollChance(GameScreen.monsterSkillChances[1])) {
                GameScreen.playerStunned = true;
            } else {
                GameScreen.playerStunned = false;
            }

            // Any exception from the indexing below is swallowed, leaving the damage at 0 from the
            // reset.
            try {
                // Worked example: attack 80 against defense 30 gives 50, then 25 on a guarded
                // slot.
                GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.monsterAttack
                        - GameScreen.playerDefense[GameScreen.targetIndex];
                if (GameScreen.guardFlags[GameScreen.targetIndex]) {
                    // Guard halves the damage after defense. Integer division truncates, so 51
                    // becomes 25.
                    GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.monsterHpResults[GameScreen.targetIndex] / 2;
                }
                // Damage of 0 or less is replaced by a random 1 to 10, so a hit always does
                // something.
                if (GameScreen.monsterHpResults[GameScreen.targetIndex] <= 0) {
                    GameScreen.monsterHpResults[GameScreen.targetIndex] = Math.abs(GameScreen.random
                            .nextInt() % 10) + 1;
                }
            } catch (Exception ex) {
            }

            // Entry 0 of monsterSkillChances is the poison chance.
            if (GameCanvas.rollChance(GameScreen.monsterSkillChances[0])) {
                GameScreen.playerPoisoned = true;
                GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][0] = 5;
                // The poison strength is a quarter of the attack, after any crit. Attack 80 gives
                // 20.
                GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][1] = GameScreen.monsterAttack >> 2;
            } else {
                GameScreen.playerPoisoned = false;
            }

            // Entry 3 is the splash chance. The divisor comes from tableValueByLevel with
            // casterLevel, not from the acting monster's level.
            if (GameCanvas.rollChance(GameScreen.monsterSkillChances[3])) {
                try {
                    // A zero from tableValueByLevel throws here. The catch then leaves the damage
                    // undivided and the slots uncopied.
                    GameScreen.monsterHpResults[GameScreen.targetIndex] /= GameCanvas.tableValueByLevel(3, GameScreen.casterLevel);
                    // The divided target damage is copied to all three slots, so every hero takes
                    // the same amount.
                    GameScreen.monsterHpResults[0] = GameScreen.monsterHpResults[GameScreen.targetIndex];
                    // The three assignments copy slot 0 to slot 1 and slot 1 to slot 2, so all
                    // three heroes end with the same value.
                    GameScreen.monsterHpResults[1] = GameScreen.monsterHpResults[0];
                    GameScreen.monsterHpResults[2] = GameScreen.monsterHpResults[1];
                    GameScreen.splashHit = true;
                } catch (Exception ex) {
                }
            } else {
                GameScreen.splashHit = false;
            }

            // The HP drain is the final target damage, after guard, floor and splash, divided by a
            // table value.
            if (GameCanvas.rollChance(GameScreen.monsterSkillChances[2])) {
                // Worked example: damage 40 with a table value of 4 gives a drain of 10.
                GameScreen.enemyHpDrain = GameScreen.monsterHpResults[GameScreen.targetIndex] / GameCanvas.tableValueByLevel(2, GameScreen.casterLevel);
                GameScreen.enemyDrainsHp = true;
            } else {
                GameScreen.enemyDrainsHp = false;
            }

            // The MP drain is a fixed table amount, not a share of the damage.
            if (GameCanvas.rollChance(GameScreen.monsterSkillChances[6])) {
                GameScreen.enemyMpDrain = GameCanvas.tableValueByLevel(6, GameScreen.casterLevel);
                // Capping at the target hero's MP keeps the drain from taking more than the hero has.
                if (GameScreen.enemyMpDrain > GameScreen.heroMp[GameScreen.targetIndex]) {
                    GameScreen.enemyMpDrain = GameScreen.heroMp[GameScreen.targetIndex];
                }
                // The drained MP is taken from heroMp right here, while the HP damage is only
                // stored in monsterHpResults for the caller to apply.
                GameScreen.heroMp[GameScreen.targetIndex] -= GameScreen.enemyMpDrain;
                GameScreen.enemyDrainsMp = true;
            } else {
                GameScreen.enemyDrainsMp = false;
            }
        } else {
            // Hero branch: the enemy defenses are rebuilt for every attack, so a defense zeroed by
            // an earlier attack does not carry over.
            for (int i = 0; i < GameScreen.enemyUnits.length; i++) {
                // In this branch enemyDefense holds each enemy's defense plus its defense buff,
                // not HP.
                GameScreen.enemyDefense[i] = GameScreen.enemyUnits[i].defense
                        + GameScreen.enemyUnits[i].statusEffects[GameScreen.defenseBuffIndex][1];
            }

            // The hero's attack is unitAttack by hero id plus the attack buff row, which may be
            // negative.
            GameScreen.playerAttack = GameScreen.unitAttack[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId]
                    + GameScreen.playerUnits[GameScreen.activeIndices[0]].statusEffects[GameScreen.attackBuffIndex][1];

            // Entry 4 of the hero's unitSkillChances row is the chance to ignore defense. It
            // zeroes only the chosen enemy's defense.
            if (GameCanvas.rollChance(GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][4])) {
                GameScreen.playerIgnoresDefense = true;
                GameScreen.enemyDefense[GameScreen.playerTurnTarget] = 0;
            } else {
                GameScreen.playerIgnoresDefense = false;
            }

            // unitCritBonus is scaled by 100 before being added to the table chance. The
            // multiplier comes from lookupTableValue rather than being a fixed 2.
            if (GameCanvas.rollChance(GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][5]
                    + GameScreen.unitCritBonus[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId] * 100)) {
                GameScreen.playerCrit = true;
                GameScreen.playerAttack *= GameCanvas.lookupTableValue(GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId, 5, -1);
            } else {
                GameScreen.playerCrit = false;
            }

            // Entry 1 is the stun chance. On success the target's stun row gets 2 and enemyStunned
            // is set.
            if (GameCanvas.rollChance(GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][1])) {
                // The 2 written here is one less than the 3 that stun skills in applyMagicEffect
                // write.
                GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_STUN][0] = 2;
                GameScreen.enemyStunned = true;
            } else {
                GameScreen.enemyStunned = false;
            }

            // Entry 0 is the poison chance. As on the monster side, the strength is a quarter of
            // the attack after any crit.
            if (GameCanvas.rollChance(GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][0])) {
                GameScreen.enemyPoisoned = true;
                GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_POISON][0] = 5;
                // Attack 60 gives a strength of 15.
                GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_POISON][1] = GameScreen.playerAttack >> 2;
            } else {
                GameScreen.enemyPoisoned = false;
            }

            // Damage is attack minus the target's rebuilt defense.
            GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.playerAttack
                    - GameScreen.enemyDefense[GameScreen.playerTurnTarget];
            // The hero's hits on enemies floor at a random 1..2, lower than the enemies' 1..10.
            if (GameScreen.playerHpResults[GameScreen.playerTurnTarget] <= 0) {
                GameScreen.playerHpResults[GameScreen.playerTurnTarget] = Math.abs(GameScreen.random.nextInt() % 2) + 1;
            }

            // Entry 3 is the splash chance. The divisor comes from lookupTableValue for this hero,
            // and the result is copied to all three slots.
            if (GameCanvas.rollChance(GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][3])) {
                // Worked example: damage 30 with a divisor of 3 gives 10 on each slot.
                GameScreen.playerHpResults[GameScreen.playerTurnTarget] /= GameCanvas.lookupTableValue(GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId, 3, -1);
                GameScreen.playerHpResults[0] = GameScreen.playerHpResults[GameScreen.playerTurnTarget];
                GameScreen.playerHpResults[1] = GameScreen.playerHpResults[GameScreen.playerTurnTarget];
                GameScreen.playerHpResults[2] = GameScreen.playerHpResults[GameScreen.playerTurnTarget];
                // Both flags are set on success, but only playerSplashHit is cleared on a miss.
                GameScreen.splashHit = true;
                GameScreen.playerSplashHit = true;
            } else {
                GameScreen.playerSplashHit = false;
            }

            // The HP drain scales with the hero's attack rather than with the damage dealt.
            if (GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][2] > 0) {
                // attack * value / 10000. Attack 50 with value 2000 gives 10. The multiplication
                // comes first so that small values do not truncate to 0.
                GameScreen.playerHpDrain = GameScreen.playerAttack
                        * GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][2] / 10000;
                GameScreen.playerDrainsHp = true;
            } else {
                GameScreen.playerDrainsHp = false;
            }

            if (GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][6] > 0) {
                // Scales with attack squared. Attack 30 with value 100 gives 900*100/10000 = 9,
                // then it is capped at the target enemy's MP.
                GameScreen.playerMpDrain = GameScreen.playerAttack
                        * GameScreen.playerAttack
                        * GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][6] / 10000;
                // The drain is capped at the target's remaining baseMp, so that MP never goes
                // below 0.
                if (GameScreen.playerMpDrain > GameScreen.enemyUnits[GameScreen.playerTurnTarget].baseMp) {
                    GameScreen.playerMpDrain = GameScreen.enemyUnits[GameScreen.playerTurnTarget].baseMp;
                }
                // The drained MP is taken off the enemy directly.
                GameScreen.enemyUnits[GameScreen.playerTurnTarget].baseMp -= GameScreen.playerMpDrain;
                GameScreen.playerDrainsMp = true;
            } else {
                GameScreen.playerDrainsMp = false;
            }
        }
    }

    /**
     * Rolls a new item's main stat and sockets for one unit. skillId picks a row of forgeTable and
     * of slotChanceTable and must be 1 to 5. unitIndex picks the rows of GameScreen.itemStats and
     * equipSlots to write.
     */
    static void applySkillEffects(int unitIndex, int skillId) {
        int forgeValue = 0;
        // Tier 0 writes four fixed stats at once. Worked example: for skill 2 it writes 20, 10, 5
        // and 5 to stats 2, 3, 6 and 7.
        if (GameCanvas.rollChance(forgeTable[skillId - 1][0][0])) {
            GameScreen.itemStats[unitIndex][2] = forgeTable[skillId - 1][0][1];
            GameScreen.itemStats[unitIndex][3] = forgeTable[skillId - 1][0][2];
            GameScreen.itemStats[unitIndex][6] = forgeTable[skillId - 1][0][3];
            GameScreen.itemStats[unitIndex][7] = forgeTable[skillId - 1][0][4];
            // -100 marks that the stats were already set above
            forgeValue = -100;
        } else if (GameCanvas.rollChance(forgeTable[skillId - 1][1][0])) {
            // The tiers are tried in order, and a later one is rolled only when all earlier ones
            // failed. Each gives abs(random % range) + base.
            forgeValue = Math.abs(GameScreen.random.nextInt() % forgeTable[skillId - 1][1][1])
                    + forgeTable[skillId - 1][1][2];
        } else if (GameCanvas.rollChance(forgeTable[skillId - 1][2][0])) {
            forgeValue = Math.abs(GameScreen.random.nextInt() % forgeTable[skillId - 1][2][1])
                    + forgeTable[skillId - 1][2][2];
        } else if (GameCanvas.rollChance(forgeTable[skillId - 1][3][0])) {
            forgeValue = Math.abs(GameScreen.random.nextInt() % forgeTable[skillId - 1][3][1])
                    + forgeTable[skillId - 1][3][2];
        } else if (GameCanvas.rollChance(forgeTable[skillId - 1][4][0])) {
            forgeValue = Math.abs(GameScreen.random.nextInt() % forgeTable[skillId - 1][4][1])
                    + forgeTable[skillId - 1][4][2];
        } else if (GameCanvas.rollChance(forgeTable[skillId - 1][5][0])) {
            forgeValue = Math.abs(GameScreen.random.nextInt() % forgeTable[skillId - 1][5][1])
                    + forgeTable[skillId - 1][5][2];
        }
        // When every roll fails, forgeValue stays 0 and stat 2 is set to 0. The -100 marker only
        // keeps tier 0's stats from being overwritten.
        if (forgeValue != -100) {
            GameScreen.itemStats[unitIndex][2] = forgeValue;
        }

        // The socket count is chosen the same way, trying 4, 3, 2 and then 1. If every roll fails
        // it stays 0, and no socket is opened.
        int slotCount = 0;
        // Worked example: skill 3 tries 4 sockets with 50, then 3 with 100, then 2 with 300, then
        // 1 with 2000.
        if (GameCanvas.rollChance(slotChanceTable[skillId - 1][0])) {
            slotCount = 4;
        } else if (GameCanvas.rollChance(slotChanceTable[skillId - 1][1])) {
            slotCount = 3;
        } else if (GameCanvas.rollChance(slotChanceTable[skillId - 1][2])) {
            slotCount = 2;
        } else if (GameCanvas.rollChance(slotChanceTable[skillId - 1][3])) {
            slotCount = 1;
        }
        // Slot 0 is never touched. A count of N opens sockets 1..N.
        for (int slot = 1; slot <= slotCount; slot++) {
            GameScreen.equipSlots[unitIndex][slot] = 0;
        }
    }

    /**
     * Keeps one int in the record store "sms", in its first record.
     */
    public static void saveSmsState(int value) {
        try {
            // This open and close only makes sure the store exists before the real write.
            RecordStore.openRecordStore("sms", true, 0, false).closeRecordStore();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(
                    byteArrayOutputStream);
            // writeInt produces four big-endian bytes, which loadSmsState reads back with readInt.
            dataOutputStream.writeInt(value);
            RecordStore recordStore = RecordStore.openRecordStore("sms",
                    true, 0, false);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            // The value is stored in record 1, which is assumed to be the store's first record.
            // Later saves overwrite it rather than adding records.
            if (recordStore.getNumRecords() > 0) {
                recordStore.setRecord(1, bytes, 0, bytes.length);
            } else {
                recordStore.addRecord(bytes, 0, bytes.length);
            }
            // Any exception is swallowed by the catch below, so a failed save leaves the old value
            // without any signal.
            recordStore.closeRecordStore();
            byteArrayOutputStream.close();
            dataOutputStream.close();
        } catch (Exception _ex) {
        }
    }

    /**
     * Returns the int saved by saveSmsState. It returns 0 when the store is empty or on any error,
     * so a stored 0 and a missing value look the same.
     */
    public static int loadSmsState() {
        int value = 0;
        try {
            // Opening with create set to true makes an empty store on first use. The record count
            // check below then returns 0.
            RecordStore recordStore = RecordStore.openRecordStore("sms",
                    true);
            // An empty store gives 0, and the store is closed before returning.
            if (recordStore.getNumRecords() <= 0) {
                recordStore.closeRecordStore();
                return 0;
            }
            byte[] bytes = recordStore.getRecord(1);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    bytes);
            DataInputStream dataInputStream = new DataInputStream(
                    byteArrayInputStream);
            // Reads the four bytes written by writeInt.
            value = dataInputStream.readInt();
            dataInputStream.close();
            dataInputStream = null;
            byteArrayInputStream = null;
            recordStore.closeRecordStore();
            recordStore = null;
        } catch (Exception _ex) {
        }
        // Still 0 if anything above threw.
        return value;
    }

    /**
     * Same scheme as saveSmsState, kept in the record store "date".
     */
    public static void saveDate(int date) {
        try {
            RecordStore.openRecordStore("date", true, 0, false).closeRecordStore();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeInt(date);
            RecordStore r = RecordStore.openRecordStore("date", true, 0, false);
            byte[] b = bos.toByteArray();
            if (r.getNumRecords() > 0) {
                r.setRecord(1, b, 0, b.length);
            } else {
                r.addRecord(b, 0, b.length);
            }
            r.closeRecordStore();
            bos.close();
            dos.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Reads the int saved by saveDate. It returns 0 when the store is empty or on any error.
     */
    public static int loadDate() {
        int date = 0;
        try {
            RecordStore r = RecordStore.openRecordStore("date", true);
            if (r.getNumRecords() <= 0) {
                r.closeRecordStore();
                return 0;
            }
            byte[] b = r.getRecord(1);
            ByteArrayInputStream bis = new ByteArrayInputStream(b);
            DataInputStream dis = new DataInputStream(bis);
            date = dis.readInt();
            dis.close();
            dis = null;
            bis = null;
            r.closeRecordStore();
            r = null;
        } catch (Exception ex) {
        }
        return date;
    }

    /**
     * Same scheme as saveSmsState, kept in the record store "datenum".
     */
    public static void saveDateNum(int num) {
        try {
            RecordStore.openRecordStore("datenum", true, 0, false).closeRecordStore();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(
                    byteArrayOutputStream);
            dataOutputStream.writeInt(num);
            RecordStore recordStore = RecordStore.openRecordStore("datenum",
                    true, 0, false);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            if (recordStore.getNumRecords() > 0) {
                recordStore.setRecord(1, bytes, 0, bytes.length);
            } else {
                recordStore.addRecord(bytes, 0, bytes.length);
            }
            recordStore.closeRecordStore();
            byteArrayOutputStream.close();
            dataOutputStream.close();
        } catch (Exception _ex) {
        }
    }

    /**
     * Reads the int saved by saveDateNum. It returns 0 when the store is empty or on any error.
     */
    public static int loadDateNum() {
        int num = 0;
        try {
            RecordStore recordStore = RecordStore.openRecordStore("datenum",
                    true);
            if (recordStore.getNumRecords() <= 0) {
                recordStore.closeRecordStore();
                return 0;
            }
            byte[] bytes = recordStore.getRecord(1);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    bytes);
            DataInputStream dataInputStream = new DataInputStream(
                    byteArrayInputStream);
            num = dataInputStream.readInt();
            dataInputStream.close();
            dataInputStream = null;
            byteArrayInputStream = null;
            recordStore.closeRecordStore();
            recordStore = null;
        } catch (Exception _ex) {
        }
        return num;
    }

  /**
   * The splash picture. loadResources creates it from the decrypted data, and paint centres it on
   * the canvas.
   */
  private Image backsplashImg;

  /**
   * RC4 key schedule. It fills the state with 0..255 and then swaps entries driven by the key,
   * repeating the key cyclically.
   */
  private void initRc4(byte[] key) {
    // Starts from the identity permutation.
    for (int j = 0; j < 256; j = j + 1) {
      this.keyStateBuffer[j] = ((byte)j);
    }
    // n is the RC4 index j of the schedule.
    int n = 0;
    for (int i1 = 0; i1 < 256; i1 = i1 + 1) {
      // The + operators bind tighter than &, so the whole sum is masked to 0..255. That masking
      // also absorbs the negative values of the signed state and key bytes.
      n = n + this.keyStateBuffer[i1] + key[(i1 % key.length)] & 0xFF;
      byte s = this.keyStateBuffer[i1];
      this.keyStateBuffer[i1] = this.keyStateBuffer[n];
      this.keyStateBuffer[n] = s;
    }
    // The stream cipher indices restart at 0 for the new key.
    this.cursorX = 0;
    this.cursorY = 0;
  }

  /**
   * Hashes a string's bytes from the last to the first with result = result * 147 ^ byte. An empty
   * string gives 147. Worked example: "A" gives 147 * 147 ^ 65 = 21609 ^ 65 = 21544.
   */
  private static final int hashString(String str)
  {
    byte[] arrayOfByte = str.getBytes();
    // 147 is both the start value and the multiplier.
    int result = 147;
    try
    {
      int i1 = arrayOfByte.length;
      // Walks the bytes from the end toward index 0.
      while (i1 > 0)
      {
        i1--;
        // The multiplication runs before the XOR, and bytes above 127 are XORed in as negative
        // values.
        result = result * 147 ^ arrayOfByte[i1];
      }
      return result;
    }
    catch (Exception localException) {
    }
    return result;
  }

  /**
   * Returns 0 until the splash has finished, and the real clock after that.
   */
  public static long currentTime()
  {
    if (dataPosition >= 1)
      return System.currentTimeMillis();
    return 0L;
  }

  /**
   * Loads a resource stream, but only after the splash. Before that it returns null.
   */
  public static InputStream openResource(Class cls, String name)
  {
    if (dataPosition >= 1) {
      // With a class the name is passed on as given.
      if (cls != null) return cls.getResourceAsStream(name);
      // Without a class a leading slash is added, so the name is read from the root of the JAR
      // through the String class.
      if (!name.startsWith("/")) name = "/" + name;
      return "" .getClass().getResourceAsStream(name);
    }

    return null;
  }

  // Each char is shifted down by one and XORed with its index.
  private String decodeString(String str)
  {
    // Works on a char copy so the change can be made in place and wrapped back into a new String.
    char[] cArray = new char[str.length()];
    str.getChars(0, str.length(), cArray, 0);

    int mask = 0;

    // Worked example: the input "bc" becomes "ac", because 'b' - 1 ^ 0 gives 'a' and 'c' - 1 ^ 1
    // gives 'c'.
    for (int i = 0; i < cArray.length; i = i + 1) {
      cArray[i] = ((char)(cArray[i] - 1 ^ mask));
      mask = mask + 1;
    }

    return new String(cArray);
  }

  /**
   * RC4 stream step. It XORs len bytes of input into output at the given offsets. The same call
   * both encrypts and decrypts, and it continues the key stream from cursorX and cursorY.
   */
  private void rc4Crypt(byte[] input, int srcOffset, byte[] output, int dstOffset, int len)
  {
    // k and m are local copies of i and j, written back at the end.
    int k = this.cursorX;
    int m = this.cursorY;

    for (int i = 0; i < len; i = i + 1)
    {
      // The + binds tighter than &, so the index wraps from 255 back to 0.
      k = k + 1 & 0xFF;
      // The state byte is signed, and masking the sum keeps m in 0..255.
      m = m + this.keyStateBuffer[k] & 0xFF;
      byte tmp = this.keyStateBuffer[k];
      this.keyStateBuffer[k] = this.keyStateBuffer[m];
      this.keyStateBuffer[m] = tmp;

      // The sum of two signed state bytes is masked, so the key stream index stays in 0..255 even
      // when both bytes are negative.
      output[(dstOffset + i)] = ((byte)(input[(srcOffset + i)] ^ this.keyStateBuffer[((this.keyStateBuffer[k] + this.keyStateBuffer[m]) & 0xFF)]));
    }

    // Saving the indices lets a later call pick up the same stream where this one stopped.
    this.cursorX = k;
    this.cursorY = m;
  }

  /**
   * Starts a new SHA-1 digest with the standard starting words.
   */
  private final void resetDigest() {
    // These five constants are the standard SHA-1 starting values.
    this.hash0 = 1732584193;
    this.hash1 = -271733879;
    this.hash2 = -1732584194;
    this.hash3 = 271733878;
    this.hash4 = -1009589776;
    this.byteCount = 0L;
    this.bufferLength = 0;
    // New buffers are needed because finishDigest sets block and messageOffsets to null.
    this.block = new byte[64];
    this.messageOffsets = new int[80];
  }

  /**
   * Writes value as four big-endian bytes at dst[pos..pos + 3].
   */
  private static void writeInt(byte[] dst, int pos, int value)
  {
    dst[pos] = ((byte)(value >>> 24));
    dst[(pos + 1)] = ((byte)(value >>> 16));
    dst[(pos + 2)] = ((byte)(value >>> 8));
    dst[(pos + 3)] = ((byte)value);
  }

  // SHA-1 compression of one 64-byte block.
  private void processBlock(byte[] block, int idx) {
    int[] x = this.messageOffsets;

    // Loads the sixteen 32-bit big-endian words of the block.
    for (int i1 = 0; i1 < 16; i1++) {
      // The first byte is not masked, but shifting it left by 24 drops its sign-extension bits, so
      // the word comes out right.
      x[i1] = (block[idx] << 24 | (block[(idx + 1)] & 0xFF) << 16 | (block[(idx + 2)] & 0xFF) << 8 | block[(idx + 3)] & 0xFF);

      idx += 4;
    }

    // Expands to 80 words. Each is the XOR of four earlier words, rotated left by one.
    for (int i1 = 16; i1 < 80; i1++) {
      int t = x[(i1 - 3)] ^ x[(i1 - 8)] ^ x[(i1 - 14)] ^ x[(i1 - 16)];
      x[i1] = (t << 1 | t >>> 31);
    }

    // Works on copies of the chaining words and adds them back at the end.
    int a = this.hash0;
    int b = this.hash1;
    int c = this.hash2;
    int d = this.hash3;
    int e = this.hash4;

    int i1;
    // Rounds 0 to 19 use the "choose" function. b ^ 0xFFFFFFFF is the bitwise NOT of b.
    for (i1 = 0; i1 < 20; i1++) {
      // The constants added in the four groups of twenty rounds are the standard SHA-1 round
      // constants.
      int t = (a << 5 | a >>> 27) + (b & c | (b ^ 0xFFFFFFFF) & d) + e + x[i1] + 1518500249;

      e = d;
      d = c;
      c = (b << 30 | b >>> 2);
      b = a;
      a = t;
    }

    // Rounds 20 to 39 use the parity function b ^ c ^ d.
    for (; i1 < 40; i1++) {
      int t = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + x[i1] + 1859775393;

      e = d;
      d = c;
      c = (b << 30 | b >>> 2);
      b = a;
      a = t;
    }

    // Rounds 40 to 59 use the majority function.
    for (; i1 < 60; i1++) {
      int t = (a << 5 | a >>> 27) + (b & c | b & d | c & d) + e + x[i1] + -1894007588;

      e = d;
      d = c;
      c = (b << 30 | b >>> 2);
      b = a;
      a = t;
    }

    // Rounds 60 to 79 use parity again.
    for (; i1 < 80; i1++) {
      int t = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + x[i1] + -899497514;

      e = d;
      d = c;
      c = (b << 30 | b >>> 2);
      b = a;
      a = t;
    }

    // Adds the block's result into the running hash.
    this.hash0 += a;
    this.hash1 += b;
    this.hash2 += c;
    this.hash3 += d;
    this.hash4 += e;

    // 512 bits are counted for each full block.
    this.byteCount = (this.byteCount + 512L);
  }

  /**
   * Pads the message, hashes the last block or blocks, and writes the 20-byte digest at dst[pos].
   */
  private final void finishDigest(byte[] dst, int pos) {
    byte[] block = this.block;

    // block is null after an earlier finish, so a second call skips the padding and writes the
    // same 20 bytes again.
    if (block != null) {
      int curByte = this.bufferLength;
      // The total length in bits: the full blocks plus the buffered bytes times 8.
      long Size = this.byteCount + (curByte << 3);

      // A single 1 bit followed by zeros marks the end of the message.
      block[(curByte++)] = -128;
      // If the 0x80 byte leaves fewer than 8 bytes for the length, the block is zero-filled and
      // hashed, and a fresh block takes the length. Worked example: 55 buffered bytes fit in one
      // block, while 56 need two.
      if (curByte > 56) {
        while (curByte < 64) {
          block[(curByte++)] = 0;
        }
        processBlock(block, 0);
        curByte = 0;
      }
      // Zero-fills up to byte 56, where the length goes.
      while (curByte < 56) {
        block[(curByte++)] = 0;
      }
      // The 64-bit bit count is written big-endian as two ints in the last 8 bytes.
      writeInt(block, 56, (int)(Size >> 32));
      writeInt(block, 60, (int)Size);

      processBlock(block, 0);

      // Drops the buffers so that no more data can be added to this digest.
      this.block = null;
      this.messageOffsets = null;
    }
    // The five chaining words, written big-endian, make up the digest.
    writeInt(dst, pos, this.hash0);
    writeInt(dst, pos + 4, this.hash1);
    writeInt(dst, pos + 8, this.hash2);
    writeInt(dst, pos + 12, this.hash3);
    writeInt(dst, pos + 16, this.hash4);
  }

  /**
   * Finishes the current digest and returns it as a new 20-byte array.
   */
  private final byte[] computeDigest() {
    byte[] dst = new byte[20];
    finishDigest(dst, 0);
    return dst;
  }

  /**
   * Adds len bytes from block[offset] to the digest. It first tops up any partial buffer, then
   * hashes whole 64-byte blocks straight from the caller's array, and finally keeps the tail.
   */
  private final void updateDigest(byte[] block, int offset, int len) {
    // A partial buffer is completed first so that block boundaries stay aligned.
    if (this.bufferLength > 0) {
      int copySize = 64 - this.bufferLength;

      // If the new data cannot fill the buffer, this step is skipped and the final copy appends it
      // instead.
      if (len >= copySize) {
        System.arraycopy(block, offset, this.block, this.bufferLength, copySize);
        processBlock(this.block, 0);
        this.bufferLength = 0;

        offset += copySize;
        len -= copySize;
      }
    }

    // Whole blocks are hashed in place, without copying.
    while (len >= 64) {
      processBlock(block, offset);
      offset += 64;
      len -= 64;
    }

    // The leftover bytes, fewer than 64, wait in this.block for the next call or for finishDigest.
    System.arraycopy(block, offset, this.block, this.bufferLength, len);
    this.bufferLength += len;
  }

  /**
   * Returns the Displayable now shown for the MIDlet, but only after the splash. Before that, or
   * when nothing is shown, it returns null.
   */
  public static Displayable currentDisplay() {
    if (Display.getDisplay(midlet).getCurrent() == null)
      return null;
    if (dataPosition < 1)
      return null;
    return Display.getDisplay(midlet).getCurrent();
  }

  /**
   * Raises dataPosition from 0 to 1 when the splash ends. After that paint draws nothing and the
   * gated methods return real values.
   */
  private void advanceStage() {
    dataPosition++;
  }

  /**
   * Reads four big-endian bytes at src[pos] as an int. It is the inverse of writeInt.
   */
  static int readInt(byte[] src, int pos)
  {
    return (src[pos] & 0xFF) << 24 | (src[(pos + 1)] & 0xFF) << 16 | (src[(pos + 2)] & 0xFF) << 8 | src[(pos + 3)] & 0xFF;
  }

  /**
   * Decrypts and checks a blob. Byte 0 must be magic. Bytes 1 to 7 go into the key digest together
   * with passwordHash, and bytes 8 onward are RC4 ciphertext. The plaintext holds a size, a marker
   * of -1, the payload, and a trailing 20-byte SHA-1 over the header and everything before it.
   */
  private byte[] decryptData(byte[] passwordHash, byte[] input)
  {
    int len = input.length;
    // The smallest valid blob is 36 bytes: an 8-byte header, 8 bytes of size and marker, and a
    // 20-byte digest.
    if ((len < 36) || (input[0] != this.magic)) {
      throw new IllegalArgumentException();
    }
    // The RC4 key is the SHA-1 of input bytes 1 to 7 followed by passwordHash.
    resetDigest();
    updateDigest(input, 1, 7);
    updateDigest(passwordHash, 0, passwordHash.length);
    // The 20-byte digest becomes the RC4 key directly.
    initRc4(computeDigest());

    // Worked example: the 2558-byte embedded blob decrypts to 2550 bytes.
    byte[] output = new byte[len - 8];
    rc4Crypt(input, 8, output, 0, len - 8);

    // A second digest covers the clear 8-byte header and all decrypted bytes except the last 20.
    resetDigest();
    updateDigest(input, 0, 8);
    // For the embedded blob this covers 2530 decrypted bytes.
    updateDigest(output, 0, len - 28);
    byte[] verifyHash = computeDigest();

    // Any difference from the stored digest, such as a wrong key or changed bytes, throws.
    for (int i = 0; i < 20; i++) {
      if (verifyHash[i] != output[(len - 28 + i)]) {
        throw new IllegalArgumentException();
      }
    }
    // The first plaintext int is the payload size.
    int orignalSize = readInt(output, 0);
    int magic = readInt(output, 4);

    // The payload is copied into an array of the declared size. That size must be at least len -
    // 36, or arraycopy throws. For the embedded blob, len - 36 is 2522 bytes.
    byte[] ret = new byte[orignalSize];

    // Only a marker of -1 is accepted. Any other value throws.
    if (magic == -1) {
      System.arraycopy(output, 8, ret, 0, len - 36);
      return ret;
    }
    throw new IllegalArgumentException();
  }

  /**
   * Builds the 16-byte password from two decoded strings and decrypts data. Any failure returns
   * null.
   */
  private byte[] loadData()
  {
    try
    {
      // Sixteen bytes: eight from each decoded string.
      byte[] passwordHash = new byte[16];

      // Each decoded string must give at least 8 bytes under the default encoding, or arraycopy
      // throws and the method returns null.
      System.arraycopy(decodeString("957<bb?e").getBytes(), 0, passwordHash, 0, 8);
      System.arraycopy(decodeString("g7a5=73@").getBytes(), 0, passwordHash, 8, 8);

      // Decrypts the static blob with the assembled password.
      byte[] decompressed = decryptData(passwordHash, data);

      return decompressed;
    }
    catch (Exception localException) {
    }
    return null;
  }

  /**
   * Fills labelCache and backsplashImg from the decrypted payload. If anything fails, it ends the
   * MIDlet.
   */
  private void loadResources()
  {
    try {
      // A null result from loadData makes the read below throw, and the catch then ends the
      // MIDlet.
      data = loadData();
      int realReadPoint = 0;
      // Twenty big-endian ints at 4 bytes each take up the first 80 bytes.
      for (int i = 0; i < labelCache.length; i = i + 1) {
        labelCache[i] = ("" + ((data[realReadPoint] & 0xFF) << 24 | (data[(realReadPoint + 1)] & 0xFF) << 16 | (data[(realReadPoint + 2)] & 0xFF) << 8 | data[(realReadPoint + 3)] & 0xFF));

        realReadPoint += 4;
      }

      // The image is decoded from the rest of the payload, right after those 80 bytes.
      this.backsplashImg = Image.createImage(data, 80, data.length - 80);
      // The payload is released once its parts have been taken out.
      data = null;
      if (this.backsplashImg == null)
        midlet.notifyDestroyed();
    }
    catch (Exception localException)
    {
      // Any failure, including a missing or corrupt image, ends the MIDlet.
      data = null;
      midlet.notifyDestroyed();
    }
  }

  /**
   * Draws text with a one-pixel black outline. Four black copies are offset up, left, right and
   * down, and the white text goes on top.
   */
  private static final void DrawEffect(Graphics graphics, String text, int x, int y)
  {
    graphics.setColor(0);
    // Anchor 20 is TOP | LEFT, so x and y give the text's top-left corner.
    graphics.drawString(text, x, y - 1, 20);
    graphics.drawString(text, x - 1, y, 20);
    graphics.drawString(text, x + 1, y, 20);
    graphics.drawString(text, x, y + 1, 20);
    // 16777215 is 0xFFFFFF, white.
    graphics.setColor(16777215);
    graphics.drawString(text, x, y, 20);
  }

  /**
   * Set only by the MIDlet constructor. loadResources, initMidlet and currentDisplay all depend on
   * it.
   */
  private static MIDlet midlet = null;

  /**
   * Hands control to the MIDlet: onStart first, then onResume. midlet must be a MainMidlet, or the
   * cast throws.
   */
  public void initMidlet() throws Exception
  {
    ((MainMidlet)midlet).onStart();
    ((MainMidlet)midlet).onResume();
  }

  private void tick()
  {
  }

  /**
   * Sets up the splash: 64 ms per frame and 2048 ms in all, which is 32 shown frames. It loads the
   * resources and shows this canvas. It does not start the loop, so startThread must be called.
   */
  public GameCanvas2(MIDlet ml)
  {
    // Frame length in milliseconds.
    this.time = 64;
    // Total splash time. run stops once hTime reaches it.
    this.endTime = 2048L;
    // hTime is static, so it is reset here for a new splash.
    hTime = 0L;
    midlet = ml;
    // The resources are loaded before the canvas is shown, so the first paint already has the
    // image.
    loadResources();
    // Makes this canvas the current screen, so paint and isShown start working.
    Display.getDisplay(midlet).setCurrent(this);
  }

  /**
   * Frame length in ms, used both to pace run and to advance hTime.
   */
  private int time;
  private long endTime;
  /**
   * Splash time counted in whole frames. It is advanced by time for each shown frame, not measured
   * from the clock, and after the splash it equals endTime (2048). The checkChecksum methods
   * subtract it.
   */
  private static long hTime;

  /**
   * Frame loop of the splash. Each shown frame repaints, sleeps for the rest of its 64 ms and adds
   * 64 to hTime. At 2048 it moves to the next stage and starts the MIDlet.
   */
  public void run() {
    // The loop ends after 32 shown frames, because 2048 / 64 = 32.
    while (hTime < this.endTime) {
      if (!isShown()) {
        // While hidden, this waits a frame without advancing hTime. A wait without sleeping
        // could spin forever on a shown state it never reads again.
        try {
          Thread.sleep(this.time);
        } catch (Exception localException) {
        }
        continue;
      }

      // Frame start time, used to size the sleep.
      long millis = System.currentTimeMillis();

      tick();
      repaint();
      serviceRepaints();

      // The elapsed time of this frame.
      millis = (int)(System.currentTimeMillis() - millis);

      // Sleeps only for what is left of the frame. A slow frame skips the sleep, but hTime still
      // goes up by a full frame.
      if (millis < this.time) {
        try {
          Thread.sleep(this.time - millis);
        }
        catch (Exception localException) {
        }
        // Either way hTime goes up by exactly one frame.
        hTime += this.time;
      } else {
        hTime += this.time;
      }
    }
    // The stage is raised before initMidlet, so code run by the MIDlet already sees dataPosition
    // at 1.
    advanceStage();
    try
    {
      // Any exception from start or resume is swallowed.
      initMidlet();
    } catch (Exception localException1) {
    }
  }

  /**
   * Runs run on a new thread, so the splash loop does not block the caller.
   */
  public void startThread() {
    new Thread(this).start();
  }

  /**
   * Draws one splash frame: a black background, the centred image and the outlined text. It also
   * decodes one labelCache entry per call.
   */
  public void paint(Graphics g) {
    // After the splash stage this returns without drawing.
    if (dataPosition >= 1)
      return;

    // Decodes one entry per frame, so all twenty are decoded by the twentieth paint. The 32-frame
    // splash covers that.
    if (this.decodedCount < 20) {
      labelCache[this.decodedCount] = decodeString(labelCache[this.decodedCount]);

      this.decodedCount = (this.decodedCount + 1);
    }

    g.setColor(0);
    // Clears the whole canvas to black.
    g.fillRect(0, 0, getWidth(), getHeight());

    g.setColor(16777215);
    if (this.backsplashImg != null) {
      // Anchor 3 is HCENTER | VCENTER, so the image is centred on the canvas midpoint.
      g.drawImage(this.backsplashImg, getWidth() / 2, getHeight() / 2, 3);
    }

    // The outlined text is drawn at (2, 2), the top-left corner.
    DrawEffect(g, new String(targetNameBytes), 2, 2);
  }

  /**
   * True when the hash of labelCache[19] minus hTime does not equal checksum19. The int hash is
   * widened to long before the subtraction. The result depends on hTime, which is 2048 after the
   * splash, and on whether the entry has been decoded yet.
   */
  public static boolean checkChecksum19()
  {
    return checksum19 != hashString(labelCache[19]) - hTime;
  }

  /**
   * The same test as checkChecksum19, for labelCache[15] and checksum15.
   */
  public static boolean checkChecksum15()
  {
    return checksum15 != hashString(labelCache[15]) - hTime;
  }

  /**
   * The same test as checkChecksum19, for labelCache[1] and checksum1.
   */
  public static boolean checkChecksum1()
  {
    return checksum1 != hashString(labelCache[1]) - hTime;
  }
}
