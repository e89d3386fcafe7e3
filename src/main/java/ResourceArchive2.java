/*
 * Loads a packed resource file into memory and serves its entries by name. readArchive reads a
 * 12-byte header, then an index that parseIndex turns into the parallel names, lengths and offsets
 * arrays, then one data block holding every entry back to back. findEntry maps a slash-prefixed
 * name to an index into those arrays, and the getters slice data at that index. getEntryBytes also
 * expands entries that begin with the MAGIC_PAK signature through decompress. Lookups need a
 * successful readArchive first, since the arrays are null until then.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class ResourceArchive2 {

    /**
     * getEntryBytes compares this with an entry's first four bytes, and a full match marks the
     * entry as compressed.
     */
    public static final byte[] MAGIC_PAK = {(byte) 10, (byte) 11, (byte) 12, (byte) 33};
    /**
     * Only the fourth byte is compared. An entry whose first three bytes match MAGIC_PAK and whose
     * fourth equals this value is returned as stored.
     */
    public static final byte[] MAGIC_PAK_ALT = {(byte) 10, (byte) 11, (byte) 12, (byte) 46};
    /**
     * Entry names as raw bytes, without the leading character that lookup paths carry. names,
     * lengths and offsets share one index.
     */
    private byte[][] names;
    private short[] lengths;
    public int[] offsets;
    public byte[] data;
    private int indexSize;
    private int count;
    private int totalSize;
    public boolean loaded;
    /**
     * Three 4-byte fields: total size, index size and entry count.
     */
    private static final int HEADER_SIZE = 12;

    public ResourceArchive2(String path) {
        InputStream is;
        try {
            // "/co.pak" is read from memory as the entry "co.pak" of "/imgs.res", with the leading
            // slash removed.
            if (path.equals("/co.pak")) {
                String filePath = path.substring(1, path.length());
                ResourceArchive resArchive = new ResourceArchive("/imgs.res", null);
                byte[] buf = resArchive.readEntry(filePath, false);
                is = new ByteArrayInputStream(buf);
                resArchive.close();
                resArchive = null;
            } else {
                // Any other path loses its last four characters before it is opened, so "/x.pak"
                // opens "/x".
                String filePath = path.substring(0, path.length() - 4);
                is = GameCanvas2.openResource("o".getClass(), filePath);
            }

            readArchive(is);
            is.close();
        } catch (final Exception e) {
            System.out.println("1112233444");
        }
    }

    public ResourceArchive2() {
    }

    public void readArchive(InputStream is) {
        byte[] buf;
        if (is != null) {
            try {
                DataInputStream in = new DataInputStream(is);
                buf = new byte[4];
                in.readFully(buf);
                totalSize = GameScreen.readInt(buf);
                in.readFully(buf);
                indexSize = GameScreen.readInt(buf);
                in.readFully(buf);
                count = GameScreen.readInt(buf);

                byte[] indexBytes = new byte[indexSize];
                in.readFully(indexBytes);
                parseIndex(indexBytes);
                // The data block is whatever follows the header and the index. Example: a total of
                // 1000 with an 88-byte index leaves 1000 - 88 - 12 = 900 bytes.
                data = new byte[(totalSize - indexSize - HEADER_SIZE)];
                in.readFully(data);
                // Set only once the data block is read in full. A short stream makes readFully
                // throw, and the flag is cleared instead.
                loaded = true;
            } catch (final IOException iOException) {
                loaded = false;
            }
        }
    }

    public void clear() {
        names = null;
        lengths = null;
        offsets = null;
        data = null;
        System.gc();
    }

    public Image getImage(String name) {
        int idx = findEntry(name);
        if (idx == -1) {
            return null;
        }
        try {
            // Decodes the stored bytes directly, without the decompression that getEntryBytes
            // applies.
            return Image.createImage(data, offsets[idx], lengths[idx]);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getString(String name) {
        // Returns null before any lookup when GameCanvas2.checkChecksum19() reports true.
        if (GameCanvas2.checkChecksum19()) {
            return null;
        }
        int idx = findEntry(name);
        if (idx == -1) {
            return null;
        }
        return readEntryText(idx);
    }

    public String readEntryText(int idx) {
        return GameScreen.readModifiedUtf8(data, offsets[idx], lengths[idx]);
    }

    public InputStream openStream(String name) {
        try {
            // An unknown name makes getEntryBytes throw, and that exception becomes a null result
            // here.
            return new ByteArrayInputStream(getEntryBytes(name));
        } catch (final Exception e) {
            return null;
        }
    }

    public byte[] getEntryBytes(String path) {
        int idx = findEntry(path);
        // An unknown path gives index -1, so this access throws before the try block is reached.
        byte[] buff = new byte[lengths[idx]];
        System.arraycopy(data, offsets[idx], buff, 0, buff.length);
        // 0: compressed entry, 1: unknown header, 2: alternative header
        int headerType = 0;
        ByteArrayInputStream buffStream = new ByteArrayInputStream(buff);
        byte[] header;
        int i;
        ByteArrayOutputStream resultBuffStream = new ByteArrayOutputStream();
        try {
            header = new byte[4];
            buffStream.read(header);
            // headerType ends as 0 only when all four bytes equal MAGIC_PAK. It ends as 2 when the
            // first three match and the fourth equals MAGIC_PAK_ALT[3], and as 1 otherwise.
            for (i = 2; i >= 0; i--) {
                if (header[i] != MAGIC_PAK[i]) {
                    headerType = 1;
                }
            }
            if (headerType == 0 && header[3] != MAGIC_PAK[3]) {
                if (header[3] == MAGIC_PAK_ALT[3]) {
                    headerType = 2;
                } else {
                    headerType = 1;
                }
            }

            if (headerType == 0) {
                // The four header bytes were already consumed, so decompression starts right after
                // them. Types 1 and 2 return the stored copy with its header kept.
                decompress(buffStream, resultBuffStream, 0, 1);
                buff = resultBuffStream.toByteArray();
            }
        } catch (final Exception e) {
        }

        return buff;
    }

    // LZSS decoder with a 4096-byte ring buffer; returns the number of bytes written, or -1 if none.
    public final int decompress(ByteArrayInputStream in, ByteArrayOutputStream out, int written, int options) {
        int windowSize = 4096;
        int maxMatch = 18;
        int threshold = 2;
        int state = 0;
        int flags = 0;
        int windowPos = 0;
        int copyIndex = 0;
        int copyLength = 0;
        int copyOffset = 0;
        byte[] window = new byte[windowSize + maxMatch - 1];
        int produced = 0;
        if (state == 0) {
            // The first output byte goes to slot 4078 of the zero-filled window. All later indexes
            // are masked to 0..4095.
            windowPos = windowSize - maxMatch;
            flags = 0;
        }
        while (true) {
            // Copy phase: emits window bytes for copyIndex 0 through copyLength inclusive, so one
            // reference yields copyLength + 1 bytes, each also written back into the window.
            if (state == 2 && copyIndex <= copyLength) {
                byte b = window[copyOffset + copyIndex & windowSize - 1];
                window[windowPos++] = b;
                out.write(b);
                written++;
                windowPos &= windowSize - 1;
                copyIndex++;
                produced++;
                continue;
            }
            // Each reload adds 0xFF00, which keeps bit 8 set for seven shifts. When it clears
            // after the eighth, the next flag byte is read, so each flag byte covers eight items,
            // starting from its lowest bit.
            if (((flags >>>= 1) & 0x100) == 0) {
                int read = in.read();
                if (read == -1) {
                    break;
                }
                flags = read | 0xFF00;
            }
            if ((flags & 1) == 1) {
                int read = in.read();
                if (read != -1) {
                    window[windowPos++] = (byte) read;
                    windowPos &= windowSize - 1;
                    out.write((byte) read);
                    written++;
                    produced++;
                    state = 1;
                    continue;
                }
            } else {
                int low = in.read();
                int high;
                if (low != -1 && (high = in.read()) != -1) {
                    // A 0 bit is a two-byte reference: a 12-bit window position from the first
                    // byte plus the high nibble of the second, and a length from the low nibble.
                    // Example: 0x34, 0x5A give position 0x534 and copyLength 12, so 13 bytes are
                    // copied.
                    copyOffset = low | (high & 0xF0) << 4;
                    copyLength = (high & 0xF) + threshold;
                    copyIndex = 0;
                    state = 2;
                    continue;
                }
            }
            break;
        }

        return produced == 0 ? -1 : produced;
    }

    public int findEntry(String path) {
        byte[] pathBytes = path.trim().getBytes();
        for (int i = 0; i < offsets.length; ++i) {
            if (matchesEntry(i, pathBytes)) {
                return i;
            }
        }
        System.out.println(path + " not found");
        return -1;
    }

    private boolean matchesEntry(int idx, byte[] path) {
        // The path's first byte is never compared, so "/a.png" matches a stored "a.png" whatever
        // that first character is.
        if (path.length - 1 != names[idx].length) {
            return false;
        }
        for (int i = 1; i < path.length; i++) {
            if (path[i] != names[idx][i - 1]) {
                return false;
            }
        }
        return true;
    }

    private boolean nameEquals(int idx, String path) {
        String r = "";
        try {
            r = new String(names[idx], "ISO_8859_1");
            r = "/" + r;
        } catch (final Exception e) {
        }
        if (r.compareTo(path) != 0) {
            return false;
        }
        return true;
    }

    private void parseIndex(byte[] index) {
        int nameStart = 0;

        names = new byte[count][];
        offsets = new int[count];
        lengths = new short[count];
        int j = 0;
        int offset = 0;
        int i = 0;
        while (i < index.length) {
            // Scanning continues until a '\r' or the last index byte, and also until the record
            // has at least one name byte, so a '\r' inside the four length bytes does not end it.
            if ((index[i] != '\r' && i != index.length - 1) || i - nameStart - 4 <= 0) {
                ++i;
                continue;
            }
            // The cast to short keeps only the low 16 bits, so just the last two of the four bytes
            // set the length.
            lengths[j] = (short) (index[nameStart] << 24 | index[nameStart + 1] << 16 | index[nameStart + 2] << 8 | index[nameStart + 3] & 255);
            offsets[j] = offset;
            // Example: lengths 100 and 250 give offsets 0 and 100, and the next entry starts at
            // 350.
            offset += lengths[j];
            // The name stops just before byte i, so at the final index byte that byte is left out
            // as well.
            names[j] = new byte[i - nameStart - 4];
            for (int k = 0; k < names[j].length; k++) {
                names[j][k] = index[nameStart + 4 + k];
            }

            ++j;
            nameStart = i + 1;
            ++i;
        }

    }

    /**
     * Removes every '/' and '.', so "/img/a.png" becomes "imgapng".
     */
    public static String stripPathChars(String name) {
        String t = "";
        for (int i = 0; i < name.length(); i++) {
            if (name.charAt(i) == '/') {
                continue;
            }
            if (name.charAt(i) == '.') {
                continue;
            }
            t += name.charAt(i);
        }
        return t;
    }
}
