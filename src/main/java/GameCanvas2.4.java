import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas2 extends Canvas implements Runnable {
  public static String[] magicNames;
  private static String[] labelCache;
  private static byte[] data;
  private int decodedCount = 0;
  private Image backsplashImg;
  private byte magic = 2;
  private final byte[] keyStateBuffer = new byte[256];
  private int cursorX;
  private int cursorY;
  private int hash0;
  private int hash1;
  private int hash2;
  private int hash3;
  private int hash4;
  private long byteCount;
  private int bufferLength;
  private byte[] block;
  private int[] messageOffsets;
  private static int dataPosition;
  private static byte[] targetNameBytes;
  private static long checksum1 = 888287434L;
  private static long checksum15 = -664336614L;
  private static long checksum19 = 19526L;

  private void initRc4(byte[] key) {
    for (int j = 0; j < 256; j = j + 1) {
      this.keyStateBuffer[j] = ((byte)j);
    }
    int n = 0;
    for (int i1 = 0; i1 < 256; i1 = i1 + 1) {
      // + binds tighter than &, so the whole sum is masked to 0..255. That also clears the sign of
      // the byte values. An empty key throws ArithmeticException from the %.
      n = n + this.keyStateBuffer[i1] + key[(i1 % key.length)] & 0xFF;
      byte s = this.keyStateBuffer[i1];
      this.keyStateBuffer[i1] = this.keyStateBuffer[n];
      this.keyStateBuffer[n] = s;
    }
    this.cursorX = 0;
    this.cursorY = 0;
  }

  private static final int hashString(String str)
  {
    byte[] arrayOfByte = str.getBytes();
    int result = 147;
    try
    {
      int i1 = arrayOfByte.length;
      while (i1 > 0)
      {
        i1--;
        // Bytes are read from last to first. Signed bytes are sign-extended before the XOR. The
        // input uses the platform default encoding.
        result = result * 147 ^ arrayOfByte[i1];
      }
      return result;
    }
    catch (Exception localException) {
    }
    return result;
  }

  public static long currentTime()
  {
    if (dataPosition >= 1)
      return System.currentTimeMillis();
    return 0L;
  }

  public static InputStream openResource(Class cls, String name)
  {
    if (dataPosition >= 1) {
      if (cls != null) return cls.getResourceAsStream(name);
      if (!name.startsWith("/")) name = "/" + name;
      return "" .getClass().getResourceAsStream(name);
    }

    return null;
  }

  // Each char is shifted down by one and XORed with its index.
  private String decodeString(String str)
  {
    char[] cArray = new char[str.length()];
    str.getChars(0, str.length(), cArray, 0);

    int mask = 0;

    for (int i = 0; i < cArray.length; i = i + 1) {
      // Subtraction binds before XOR, so "BC" becomes "AC": 'B'-1^0 = 'A', and 'C'-1^1 = 'C'.
      cArray[i] = ((char)(cArray[i] - 1 ^ mask));
      mask = mask + 1;
    }

    return new String(cArray);
  }

  private void rc4Crypt(byte[] input, int srcOffset, byte[] output, int dstOffset, int len)
  {
    // The cursors persist between calls, so successive calls continue one keystream. Call initRc4
    // first.
    int k = this.cursorX;
    int m = this.cursorY;

    for (int i = 0; i < len; i = i + 1)
    {
      k = k + 1 & 0xFF;
      m = m + this.keyStateBuffer[k] & 0xFF;
      byte tmp = this.keyStateBuffer[k];
      this.keyStateBuffer[k] = this.keyStateBuffer[m];
      this.keyStateBuffer[m] = tmp;

      output[(dstOffset + i)] = ((byte)(input[(srcOffset + i)] ^ this.keyStateBuffer[((this.keyStateBuffer[k] + this.keyStateBuffer[m]) & 0xFF)]));
    }

    this.cursorX = k;
    this.cursorY = m;
  }

  private final void resetDigest() {
    this.hash0 = 1732584193;
    this.hash1 = -271733879;
    this.hash2 = -1732584194;
    this.hash3 = 271733878;
    this.hash4 = -1009589776;
    this.byteCount = 0L;
    this.bufferLength = 0;
    this.block = new byte[64];
    this.messageOffsets = new int[80];
  }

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

    for (int i1 = 0; i1 < 16; i1++) {
      x[i1] = (block[idx] << 24 | (block[(idx + 1)] & 0xFF) << 16 | (block[(idx + 2)] & 0xFF) << 8 | block[(idx + 3)] & 0xFF);

      idx += 4;
    }

    for (int i1 = 16; i1 < 80; i1++) {
      int t = x[(i1 - 3)] ^ x[(i1 - 8)] ^ x[(i1 - 14)] ^ x[(i1 - 16)];
      x[i1] = (t << 1 | t >>> 31);
    }

    int a = this.hash0;
    int b = this.hash1;
    int c = this.hash2;
    int d = this.hash3;
    int e = this.hash4;

    int i1;
    for (i1 = 0; i1 < 20; i1++) {
      int t = (a << 5 | a >>> 27) + (b & c | (b ^ 0xFFFFFFFF) & d) + e + x[i1] + 1518500249;

      e = d;
      d = c;
      c = (b << 30 | b >>> 2);
      b = a;
      a = t;
    }

    for (; i1 < 40; i1++) {
      int t = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + x[i1] + 1859775393;

      e = d;
      d = c;
      c = (b << 30 | b >>> 2);
      b = a;
      a = t;
    }

    for (; i1 < 60; i1++) {
      int t = (a << 5 | a >>> 27) + (b & c | b & d | c & d) + e + x[i1] + -1894007588;

      e = d;
      d = c;
      c = (b << 30 | b >>> 2);
      b = a;
      a = t;
    }

    for (; i1 < 80; i1++) {
      int t = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + x[i1] + -899497514;

      e = d;
      d = c;
      c = (b << 30 | b >>> 2);
      b = a;
      a = t;
    }

    this.hash0 += a;
    this.hash1 += b;
    this.hash2 += c;
    this.hash3 += d;
    this.hash4 += e;

    this.byteCount = (this.byteCount + 512L);
  }

  private final void finishDigest(byte[] dst, int pos) {
    byte[] block = this.block;

    if (block != null) {
      int curByte = this.bufferLength;
      // byteCount already counts bits (512 per block), so buffered bytes are added shifted left by
      // 3.
      long Size = this.byteCount + (curByte << 3);

      block[(curByte++)] = -128;
      // When fewer than 8 bytes remain after the 0x80 marker, the length cannot fit. This block is
      // flushed and the length goes into a further block.
      if (curByte > 56) {
        while (curByte < 64) {
          block[(curByte++)] = 0;
        }
        processBlock(block, 0);
        curByte = 0;
      }
      while (curByte < 56) {
        block[(curByte++)] = 0;
      }
      writeInt(block, 56, (int)(Size >> 32));
      writeInt(block, 60, (int)Size);

      processBlock(block, 0);

      // Clearing block makes a second call return the same hash without padding again.
      // updateDigest then fails until resetDigest is called.
      this.block = null;
      this.messageOffsets = null;
    }
    writeInt(dst, pos, this.hash0);
    writeInt(dst, pos + 4, this.hash1);
    writeInt(dst, pos + 8, this.hash2);
    writeInt(dst, pos + 12, this.hash3);
    writeInt(dst, pos + 16, this.hash4);
  }

  private final byte[] computeDigest() {
    byte[] dst = new byte[20];
    finishDigest(dst, 0);
    return dst;
  }

  private final void updateDigest(byte[] block, int offset, int len) {
    // A partly filled buffer is topped up first. If len is too short to fill it, the bytes are
    // simply appended below.
    if (this.bufferLength > 0) {
      int copySize = 64 - this.bufferLength;

      if (len >= copySize) {
        System.arraycopy(block, offset, this.block, this.bufferLength, copySize);
        processBlock(this.block, 0);
        this.bufferLength = 0;

        offset += copySize;
        len -= copySize;
      }
    }

    while (len >= 64) {
      processBlock(block, offset);
      offset += 64;
      len -= 64;
    }

    System.arraycopy(block, offset, this.block, this.bufferLength, len);
    this.bufferLength += len;
  }

  public static Displayable currentDisplay() {
    if (Display.getDisplay(midlet).getCurrent() == null)
      return null;
    if (dataPosition < 1)
      return null;
    return Display.getDisplay(midlet).getCurrent();
  }

  private void advanceStage() {
    dataPosition++;
  }

  private static int readInt(byte[] src, int pos)
  {
    return (src[pos] & 0xFF) << 24 | (src[(pos + 1)] & 0xFF) << 16 | (src[(pos + 2)] & 0xFF) << 8 | src[(pos + 3)] & 0xFF;
  }

  private byte[] decryptData(byte[] passwordHash, byte[] input)
  {
    int len = input.length;
    // Layout of input: byte 0 must equal magic and bytes 1..7 are mixed into the key; the rest is
    // RC4 ciphertext. 36 is the smallest size: 8 header bytes, 8 size/marker bytes and a 20-byte
    // digest.
    if ((len < 36) || (input[0] != this.magic)) {
      throw new IllegalArgumentException();
    }
    resetDigest();
    updateDigest(input, 1, 7);
    updateDigest(passwordHash, 0, passwordHash.length);
    // The RC4 key is SHA-1 of input[1..7] followed by passwordHash.
    initRc4(computeDigest());

    byte[] output = new byte[len - 8];
    rc4Crypt(input, 8, output, 0, len - 8);

    resetDigest();
    updateDigest(input, 0, 8);
    // The trailing 20 bytes of output must equal SHA-1 of the clear header plus all decrypted
    // bytes before them. With len 100, output has 92 bytes, the digest sits at 72..91 and the
    // payload is 64 bytes at output[8..71].
    updateDigest(output, 0, len - 28);
    byte[] verifyHash = computeDigest();

    for (int i = 0; i < 20; i++) {
      if (verifyHash[i] != output[(len - 28 + i)]) {
        throw new IllegalArgumentException();
      }
    }
    int orignalSize = readInt(output, 0);
    int magic = readInt(output, 4);

    // A negative size throws here, and a size below len - 36 makes the copy throw. A larger size
    // leaves a zero-filled tail. loadData turns every such throw into null.
    byte[] ret = new byte[orignalSize];

    if (magic == -1) {
      System.arraycopy(output, 8, ret, 0, len - 36);
      return ret;
    }
    throw new IllegalArgumentException();
  }

  private byte[] loadData()
  {
    try
    {
      byte[] passwordHash = new byte[16];

      // Both halves must give at least 8 bytes from getBytes, or the copy throws and loading
      // fails.
      System.arraycopy(decodeString("957<bb?e").getBytes(), 0, passwordHash, 0, 8);
      System.arraycopy(decodeString("g7a5=73@").getBytes(), 0, passwordHash, 8, 8);

      byte[] decompressed = decryptData(passwordHash, data);

      return decompressed;
    }
    catch (Exception localException) {
    }
    return null;
  }

  private void loadResources()
  {
    try {
      data = loadData();
      int realReadPoint = 0;
      // Each four-byte big-endian int becomes its decimal string. The image starts at byte 80,
      // where 20 such entries end.
      for (int i = 0; i < labelCache.length; i = i + 1) {
        labelCache[i] = ("" + ((data[realReadPoint] & 0xFF) << 24 | (data[(realReadPoint + 1)] & 0xFF) << 16 | (data[(realReadPoint + 2)] & 0xFF) << 8 | data[(realReadPoint + 3)] & 0xFF));

        realReadPoint += 4;
      }

      this.backsplashImg = Image.createImage(data, 80, data.length - 80);
      data = null;
      if (this.backsplashImg == null)
        midlet.notifyDestroyed();
    }
    catch (Exception localException)
    {
      data = null;
      // A null from loadData lands here via the NullPointerException on data.
      midlet.notifyDestroyed();
    }
  }

  private static final void DrawEffect(Graphics graphics, String text, int x, int y)
  {
    graphics.setColor(0);
    // Anchor 20 is TOP | LEFT. Four black copies offset by one pixel form an outline under the
    // white text.
    graphics.drawString(text, x, y - 1, 20);
    graphics.drawString(text, x - 1, y, 20);
    graphics.drawString(text, x + 1, y, 20);
    graphics.drawString(text, x, y + 1, 20);
    graphics.setColor(16777215);
    graphics.drawString(text, x, y, 20);
  }

  private static MIDlet midlet = null;

  public void initMidlet() throws Exception
  {
    ((MainMidlet)midlet).onStart();
    ((MainMidlet)midlet).onResume();
  }

  private void tick()
  {
  }

  public GameCanvas2(MIDlet ml)
  {
    this.time = 64;
    this.endTime = 2048L;
    hTime = 0L;
    midlet = ml;
    loadResources();
    Display.getDisplay(midlet).setCurrent(this);
  }

  private int time;
  private long endTime;
  private static long hTime;

  public void run() {
    // hTime grows by a fixed 64 per frame, whatever time actually passed. With endTime 2048 the
    // loop ends after 32 shown frames.
    while (hTime < this.endTime) {
      if (!isShown()) {
        // While hidden, this spins without sleeping and without advancing hTime.
        continue;
      }

      long millis = System.currentTimeMillis();

      tick();
      repaint();
      serviceRepaints();

      millis = (int)(System.currentTimeMillis() - millis);

      if (millis < this.time) {
        try {
          Thread.sleep(this.time - millis);
        }
        catch (Exception localException) {
        }
        hTime += this.time;
      } else {
        hTime += this.time;
      }
    }
    // Once dataPosition is at least 1, currentTime, openResource and currentDisplay stop returning
    // their empty values, and paint draws nothing.
    advanceStage();
    try
    {
      initMidlet();
    } catch (Exception localException1) {
    }
  }

  public void startThread() {
    new Thread(this).start();
  }

  public void paint(Graphics g) {
    if (dataPosition >= 1)
      return;

    // One entry is decoded per painted frame, up to 20. The checks on entries 1, 15 and 19 only
    // see decoded text after those frames.
    if (this.decodedCount < 20) {
      labelCache[this.decodedCount] = decodeString(labelCache[this.decodedCount]);

      this.decodedCount = (this.decodedCount + 1);
    }

    g.setColor(0);
    g.fillRect(0, 0, getWidth(), getHeight());

    g.setColor(16777215);
    if (this.backsplashImg != null) {
      // Anchor 3 is HCENTER | VCENTER, so the image is centred on the screen.
      g.drawImage(this.backsplashImg, getWidth() / 2, getHeight() / 2, 3);
    }

    DrawEffect(g, new String(targetNameBytes), 2, 2);
  }

  public static boolean checkChecksum19()
  {
    // The result is true when the values differ. It depends on hTime, so it changes as frames
    // pass.
    return checksum19 != hashString(labelCache[19]) - hTime;
  }

  public static boolean checkChecksum15()
  {
    return checksum15 != hashString(labelCache[15]) - hTime;
  }

  public static boolean checkChecksum1()
  {
    return checksum1 != hashString(labelCache[1]) - hTime;
  }
}
