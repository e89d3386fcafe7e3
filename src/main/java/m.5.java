/*
 * Shows a splash canvas for a set number of frames and then hands control to the main MIDlet,
 * after unpacking an embedded resource. The constructor unpacks `data`: it checks the header and
 * digest, then decrypts it with RC4 keyed by a SHA-1 digest. The leading ints become numeric
 * strings in _BB, and the remaining bytes become the splash image. run then counts shown frames
 * into _c until it reaches endTime, raises _s and calls the MIDlet's start and resume hooks. The
 * static helpers return 0 or null until _s is raised. DrawEffect and _a0, _a1, _a2 compare a hash
 * of a _BB entry, less _c, with stored constants.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class m extends Canvas implements Runnable {
    static byte[] rawBytes;
    static private  String[]  _BB;
    static private  byte[] data;
    private int _CC = 0;
    private int time;
    private long endTime;
    private static long _c;
    private static MIDlet _d;
    private Image _e;

        private byte _f = 2;
        /**
         * RC4 state table; _h and _i are its two running indices, kept between _y calls so the
         * keystream continues.
         */
        private  final byte[] _g = new byte[256];
        private  int _h;
        private int _i;

        private int _j;
        private int _k;
        /**
         * _j through _n hold the five SHA-1 chaining words, _o the bit count of compressed blocks,
         * _p the bytes waiting in block buffer _q, and _r the 80-word schedule.
         */
        private  int _l;
        private int _m;
        private  int _n;
        private long _o;
        private int _p;
        private byte[] _q;
        private int[] _r;

        /**
         * Stage counter: 0 during the splash, raised to 1 once run finishes its frame loop.
         */
        private static  int _s;
        static private  byte[] _t;

        static private  int _DD0 = -1757983097;
        static private  long _DD7 = 3172254;
        static private  int _DD12 = -270746416;
        static private  long _DD17 = -624049017;

        // RC4 key schedule
        private void _z(byte[] a) {
            int n, b, j;
            byte t;
            for (n = 0; n < 256; n++) {
                _g[n] = (byte) n;
            }
            j = 0;
            for (n = 0; n < 256; n++) {
                b = n % a.length;
                // Masking with 255 keeps j in 0..255 even though the table and key bytes are
                // signed, because addition modulo 256 ignores sign. An empty key makes n %
                // a.length throw ArithmeticException.
                j = (j + _g[n] + a[b]) & 255;
                t = _g[n];
                _g[n] = _g[j];
                _g[j] = t;
            }
            _h = 0;
            _i = 0;
        }

    public static long currentTime(){
	if (_s>=1){
	    return System.currentTimeMillis();
	} else {
	    return 0;
	}
    }

        public static InputStream openResource(Class cls, String name) {
            if (_s>=1)
                if (cls != null) {
                    return cls.getResourceAsStream(name);
                } else {
                    if (!name.startsWith("/")) {
                        name = "/" + name;
                    }
                    return "".getClass().getResourceAsStream(name);
                }
            else
                return null;
        }

        private String _o(String s) {
            char[] ch = new char[s.length()];
            s.getChars(0, s.length(), ch, 0);
            char k = 0;
            for (int n = 0; n < ch.length; n++) {
                // Each char is reduced by one and XORed with its position. For example, "bd" gives
                // 'a' (('b'-1)^0) and then 'b' (('d'-1)^1).
                ch[n] = (char) ((ch[n] - 1) ^ k++);
            }
            return new String(ch);
        }

        public static Displayable currentDisplay() {
            return Display.getDisplay(_d).getCurrent() == null ? null : _s < 1 ? null : Display.getDisplay(_d).getCurrent();
        }

        // RC4 stream: XORs len bytes of b1 into b2
        private void _y(byte[] b1, int off1, byte[] b2, int off2, int len) {
            int l;
            byte t;
            int tt;
            int n = _h;
            int m = _i;
            for (int k = 0; k < len; k++) {
                n = (n + 1) & 255;
                m = (m + _g[n]) & 255;
                t = _g[n];
                _g[n] = _g[m];
                _g[m] = t;
                // Addition binds tighter than &, so this is (sum) & 0xff, the RC4 output index.
                tt = 0xff & _g[n] + _g[m];
                l = _g[tt];
                // b1 and b2 may be the same array; each byte is read before its output slot is
                // written.
                b2[off2 + k] = (byte) (b1[off1 + k] ^ l);
            }
            _h = n;
            _i = m;
        }

        private void advanceStage() {
            _s++;
        }

        // SHA-1 state setup with a modified last initial word
        private final void _x() {
            _j = 0x67452301;
            _k = 0xefcdab89;
            _l = 0x98badcfe;
            _m = 0x10325476;
            _n = 0;

            _o = 0;
            _p = 0;
            // These are the standard SHA-1 initial values. _n is zeroed and then set here, and the
            // buffers are fresh so _u pads again.
            _n = 0xc3d2e1f0;
            _q = new byte[64];
            _r = new int[80];
        }

        static private  void _s(byte[] b, int off, int value) {
            b[off] = (byte) (value >>> 24);
            b[off + 1] = (byte) (value >>> 16);
            b[off + 2] = (byte) (value >>> 8);
            b[off + 3] = (byte) (value);
        }

        private static  int _p(byte[] b, int off) {
            // Big-endian read, the inverse of _s. Masking each byte stops sign extension.
            return ((b[off] & 255) << 24) |
                    ((b[off + 1] & 255) << 16) |
                    ((b[off + 2] & 255) << 8) | (b[off + 3] & 255);
        }

        private void _t(byte[] b, int off) {
            int[] w = _r;

            int t;
            int B = _j;
            int C = _k;
            int D = _l;
            int E = _m;
            int F = _n;
            int temp;

            for (t = 0; t < 16; t++) {
                w[t] = (((b[off++] & 255) << 24) |
                        ((b[off++] & 255) << 16) |
                        ((b[off++] & 255) << 8) |
                        (b[off++] & 255));
            }
            for (t = 16; t < 80; t++) {
                // Message schedule: each later word is the XOR of four earlier words, rotated left
                // by one.
                temp = w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16];
                w[t] = (temp << 1) | (temp >>> 31);
            }
            for (t = 0; t < 20; t++) {
                temp = ((B << 5) | (B >>> 27)) + ((C & D) |
                        ((~C) & E)) + F + w[t] + 0x5A827999;
                F = E;
                E = D;
                D = (C << 30) | (C >>> 2);
                C = B;
                B = temp;
            }
            for (; t < 40; t++) {
                temp = ((B << 5) | (B >>> (32 - 5))) +
                        (C ^ D ^ E) + F + w[t] + 0x6ED9EBA1;
                F = E;
                E = D;
                D = (C << 30) | (C >>> 2);
                C = B;
                B = temp;
            }
            for (; t < 60; t++) {
                temp = ((B << 5) | (B >>> (32 - 5))) +
                        ((C & D) | (C & E) | (D & E)) + F + w[t] + 0x8F1BBCDC;
                F = E;
                E = D;
                D = (C << 30) | (C >>> 2);
                C = B;
                B = temp;
            }
            for (; t < 80; t++) {
                temp = ((B << 5) | (B >>> (32 - 5))) +
                        (C ^ D ^ E) + F + w[t] + 0xCA62C1D6;
                F = E;
                E = D;
                D = (C << 30) | (C >>> 2);
                C = B;
                B = temp;
            }
            _j += B;
            _k += C;
            _l += D;
            _m += E;
            _n += F;

            // Counts 512 bits per compressed block; _u adds the bits still buffered.
            _o += 8 * 64;
        }

        private final void _w(byte[] b, int off, int len) {
            // Tops up a partly filled buffer first. For example, with _p=60 and len=10, 4 bytes
            // complete the block, and the other 6 start a new buffer.
            if (_p > 0) {
                int d = 64 - _p;
                if (len >= d) {
                    System.arraycopy(b, off, _q, _p, d);
                    _t(_q, 0);
                    _p = 0;
                    off += d;
                    len -= d;
                }
            }
            while (len >= 64) {
                _t(b, off);
                off += 64;
                len -= 64;
            }
            // Bytes left over after whole blocks wait in _q until the next _w or _u call.
            System.arraycopy(b, off, _q, _p, len);
            _p += len;
        }

        private final void _u(byte[] b, int off) {
            byte[] tempBuf = _q;
            if (tempBuf != null) {
                int i = _p;
                long t = _o + (8 * i);
                // Padding appends 0x80, then zeros up to byte 56. If the marker lands past 56, a
                // full zero block is added so that the 64-bit length fits.
                tempBuf[i++] = (byte) 128;
                if (i > 56) {
                    for (; i < 64; i++) {
                        tempBuf[i] = (byte) 0;
                    }
                    _t(tempBuf, 0);
                    i = 0;
                }
                for (; i < 56; i++) {
                    tempBuf[i] = (byte) 0;
                }
                _s(tempBuf, 56, (int) (t >> 32));
                _s(tempBuf, 60, (int) t);
                _t(tempBuf, 0);
                // The buffers are dropped, so a later _u without _x only writes the stored words
                // out again.
                _q = null;
                _r = null;
            }
            _s(b, off, _j);
            _s(b, off + 4, _k);
            _s(b, off + 8, _l);
            _s(b, off + 12, _m);
            _s(b, off + 16, _n);
        }

        private final byte[] _v() {
            byte[] b = new byte[20];
            _u(b, 0);
            return b;
        }

        // Checks the header and digest of the packed buffer and returns its decrypted payload
        private byte[] _q(byte[] key, byte[] buf) {
            int len = buf.length;
            byte[] d;
            long L;
            int n;

            // The input must be at least 36 bytes and start with format byte _f (2). Bytes 1..7
            // and the key are hashed to form the RC4 key.
            if (len < 4 + 32 || buf[0] != _f) {
                throw new IllegalArgumentException();
            }
            _x();
            _w(buf, 1, 8 - 1);
            _w(key, 0, key.length);
            _z(_v());
            d = new byte[len - 8];
            _y(buf, 8, d, 0, len - 8);
            _x();
            // A second SHA-1 covers the 8 header bytes and the decrypted bytes except the final
            // 20. Those 20 must equal this digest. For example, with a 100-byte buf, d has 92
            // bytes, d[0..71] are hashed, and d[72..91] are compared.
            _w(buf, 0, 8);
            _w(d, 0, len - (8 + 20));
            byte[] b = _v();
            for (n = 0; n < 20; n++) {
                if (b[n] != d[len - (8 + 20) + n]) {
                    throw new IllegalArgumentException();
                }
            }
            // The first decrypted int is the payload size, and the second must be -1. The copy
            // moves len-36 bytes from offset 8, so it throws if that size is smaller than the
            // payload.
            n = _p(d, 0);
            L = _p(d, 4);
            byte[] t = new byte[n];
            if (L != -1) {
                throw new IllegalArgumentException();
            }
            System.arraycopy(d, 8, t, 0, len - (8 + 20 + 8));
            return t;
        }

        private byte[] _r() {
            try {
                // The 16-byte key is two decoded 8-char strings. Any exception, including in _q,
                // gives null.
                byte P[] = new byte[16];
                System.arraycopy(_o("ede2h4e6").getBytes(), 0, P, 0, 8);
                System.arraycopy(_o("7fac4816").getBytes(), 0, P, 8, 8);
                return _q(P, data);
            } catch (Exception e) {
                return null;
            }

        }

        private void _g() {
            try {
                data = _r();
                int p = 0;
                // A null result fails here on data[p] and is caught below, ending the MIDlet. Each
                // _BB entry becomes the decimal text of one big-endian int.
                for (int i = 0; i < _BB.length; i++) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("");
                    sb.append(((data[p] & 0xff) << 24) | ((data[p + 1] & 0xff) << 16) |
                            ((data[p + 2] & 0xff) << 8) | (data[p + 3] & 0xff));
                    _BB[i] = sb.toString();
                    p += 4;
                }
                // The image bytes start at offset 80, just after twenty four-byte values.
                _e = Image.createImage(data, 5 * 16, data.length - 5 * 16);
                data = null;
                if (_e == null) {
                    _d.notifyDestroyed();
                }
            } catch (Exception ex) {
                data = null;
                _d.notifyDestroyed();
            }
        }

        private static final void DrawEffect(Graphics g,
                                             String str, int x, int y) {
            // draws nothing unless the stored check value matches
            if (_DD0 != _l(_BB[0]) - _c) {
                return;
            }
            // Four black copies offset by one pixel, then white on top, give the text a one-pixel
            // black outline.
            g.setColor(0x00000000);
            g.drawString(str, x, y - 1, g.TOP | g.LEFT);
            g.drawString(str, x - 1, y, g.TOP | g.LEFT);
            g.drawString(str, x + 1, y, g.TOP | g.LEFT);
            g.drawString(str, x, y + 1, g.TOP | g.LEFT);
            g.setColor(0x00FFFFFF);
            g.drawString(str, x, y, g.TOP | g.LEFT);
        }

        public void initMidlet() throws Exception {
            ((MainMidlet) _d).onStart();
            ((MainMidlet) _d).onResume();
        }

        private void tick() {
        }

        public m(MIDlet dlet) {
            // Each counted frame adds 64 to _c, so 2048/64 = 32 shown frames end the splash.
            time = 64;
            endTime = 2048L;
            _c = 0L;
            _d = dlet;
            _g();
            Display.getDisplay(_d).setCurrent(this);
        }

        public void run() {
            while (_c < endTime) {
                // Frames are counted only while the canvas is visible, so hidden time never
                // advances _c.
                if (isShown()) {
                    long st = System.currentTimeMillis();
                    tick();
                    repaint();
                    serviceRepaints();
                    long d = System.currentTimeMillis() - st;
                    // The sleep pads each frame to at least time ms, and _c advances by time either
                    // way.
                    if (d < time) {
  			// For example, a frame that took 20 ms sleeps 44 ms.
  			try { Thread.sleep(time - (int) d); }
			catch (Exception e) {}
                        _c += time;
                    } else {
                        _c += time;
                    }
                }
            }
            // _s is raised before initMidlet, so currentTime, openResource and currentDisplay stop
            // returning 0 or null and paint stops drawing the splash.
            advanceStage();
            try { initMidlet(); }
	    catch(Exception e) {}
        }

        public void startThread() {
            // run only executes on this thread. Until it is started, the canvas stays on the
            // splash and _s stays 0.
            Thread t = new Thread(this);
            t.start();
        }

        public void paint(Graphics g) {
            if (_s < 1) {
                // Each paint decodes one more _BB entry with _o, up to the first 20, so entries
                // change over the first frames.
                if (_CC < 20) {
                    _BB[_CC] = _o(_BB[_CC]);
                    _CC += 1;
                }
                g.setColor(0x00000000);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(0x00ffffff);
                if (_e != null) {
                    g.drawImage(_e, getWidth() / 2, getHeight() / 2,
                                g.HCENTER | g.VCENTER);
                }
                // _t supplies the bytes of the text drawn at the top-left corner.
                DrawEffect(g, new String(_t), 2, 2);
                return;
            }
        }
        private static final int _l(String s) {
            byte[] b = s.getBytes();
            // Hashes the platform-encoded bytes from last to first. For example, "A" (65) gives
            // (147*147)^65 = 21609^65 = 21544. Overflow wraps silently.
            int result = 147;
            try {
                for (int i = b.length; i > 0;) {
                    result = (result * 147) ^ b[--i];
                }
            } catch (Exception e) {}
            return result;
        }

        public static boolean _a0() {
            // Returns true when the hashed _BB[7], less the current _c, differs from its stored
            // constant; _a1 and _a2 do the same for entries 17 and 12.
            return _DD7 != _l(_BB[7]) - _c;
        }

        public static boolean _a1() {
            return _DD17 != _l(_BB[17]) - _c;
        }

        public static boolean _a2() {
            return _DD12 != _l(_BB[12]) - _c;
        }
}
