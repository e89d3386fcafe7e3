/*
 * Downloads one URL on its own thread and keeps the response body in memory. fetch percent-encodes
 * the URL and starts a thread whose run calls download. download opens the connection, reads the
 * body into data while counting bytesRead, and reports each stage to the ProgressListener through
 * notifyListener. getText and getDataString decode the first bytesRead bytes of data, so their
 * results are complete only after the finished notification. progress, data and bytesRead are
 * written by the download thread.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class ResourceDownloader extends Thread {

    public String url;
    ProgressListener listener;
    /**
     * Passed as the first argument of onProgress. ERROR_CODE is the value sent with every failure.
     */
    public static final byte STATE_STARTED = 0;
    public static final byte STATE_FINISHED = 1;
    public static final byte STATE_PROGRESS = 2;
    public static final byte STATE_FAILED = 3;
    public static final byte ERROR_CODE = 101;
    private int progress;
    public byte[] data;
    private boolean cancelled;
    private int bytesRead;
    private int mode;
    public final int MODE_ZERO = 0;
    public final int MODE_ONE = 1;

    public void fetch(String string) {
        try {
            // If encoding throws, url keeps its earlier value and the download still starts.
            url = encodeUrl(string);
            System.out.println(url);
        } catch (final Exception e) {
        }
        progress = 0;
        // Runs this object's run method on a new thread.
        new Thread(this).start();
    }

    // Percent-encodes every non-ASCII character as its UTF-8 byte sequence.
    public static String encodeUrl(String url) {
        char[] chars = new char[url.length()];
        url.getChars(0, url.length(), chars, 0);
        StringBuffer sb = new StringBuffer();

        // Stops at the first NUL character. Characters below 0x80 pass through unchanged, spaces
        // included, and hex digits come out in lower case, so 'é' (0xE9) becomes "%c3%a9".
        for (int i = 0; i < chars.length && chars[i] != 0; i++) {
            char c = chars[i];
            if (c < 0x80) {
                sb.append(chars[i]);
            } else if (c < 0x800) {
                sb.append("%").append(Integer.toHexString(0xC0 | (c >> 6 & 0x1F)));
                sb.append("%").append(Integer.toHexString(0x80 | (c & 0x3F)));
            } else if (c < 0x10000) {
                sb.append("%").append(Integer.toHexString(0xE0 | (c >> 12 & 0x0F)));
                sb.append("%").append(Integer.toHexString(0x80 | (c >> 6 & 0x3F)));
                sb.append("%").append(Integer.toHexString(0x80 | (c & 0x3F)));
            } else if (c < 0x200000) {
                sb.append("%").append(Integer.toHexString(0xF8 | (c >> 18 & 0x07)));
                sb.append("%").append(Integer.toHexString(0x80 | (c >> 12 & 0x3F)));
                sb.append("%").append(Integer.toHexString(0x80 | (c >> 6 & 0x3F)));
                sb.append("%").append(Integer.toHexString(0x80 | (c & 0x3F)));
            }
        }
        return sb.toString();
    }

    public void setProgress(int val) {
        progress = val;
    }

    public int getProgress() {
        return progress;
    }

    public void run() {
        try {
            download(url);
        } catch (final IOException ex) {
        }
    }

    public void download(String url) throws IOException {
        HttpConnection c = null;
        InputStream is = null;
        // Sent before the connection is opened, so the listener sees it before any other state.
        notifyListener(STATE_STARTED, 0);
        progress = 0;
        try {
            Connection localConnection = null;
            String url2 = url;
            XConnection smsConnection = new XConnection();
            // URLs starting with "sms" use an XConnection, which the cast below requires to be an
            // HttpConnection.
            if (url2.startsWith("sms")) {
                localConnection = smsConnection;
            } else {
                localConnection = Connector.open(url2, Connector.READ_WRITE);
            }

            c = (HttpConnection) localConnection;
            c.setRequestProperty("X-Online-Host", "3121212");
            is = c.openInputStream();
            // Checked before any byte is read, so an error status fails even when its body is
            // empty. On a non-200 response, data is cleared and failure is reported. The return
            // still runs the finally block.
            if (c.getResponseCode() != 200) {
                is.close();
                c.close();
                data = null;
                System.gc();
                notifyListener(STATE_FAILED, ERROR_CODE);
                return;
            }

            int len = (int) c.getLength();
            // An unknown length (-1) starts with a 1024-byte buffer that doubles whenever it
            // fills, and progress is then reported only at the end.
            boolean lengthUnknown = len == -1;
            if (lengthUnknown) {
                len = 1024;
            }

            data = new byte[len];

            int pos;
            int ch;
            pos = 0;
            bytesRead = 0;
            while (((ch = is.read()) != -1)) {
                bytesRead++;
                if (pos == data.length) {
                    byte[] grown = new byte[pos * 2];
                    System.arraycopy(data, 0, grown, 0, pos);
                    data = grown;
                }

                data[pos] = (byte) ch;

                pos++;
                // With a known length, reading stops once len bytes are stored, even if the stream
                // holds more. A set cancelled flag also ends the loop, and finished is still
                // reported afterwards.
                if (pos >= len && !lengthUnknown || cancelled) {
                    break;
                }
                // A notification goes out only when the whole-number percentage changes. Example:
                // with len 250, the third byte gives 300 / 250 = 1, the first update.
                if (!lengthUnknown && pos * 100 / len != progress) {
                    progress = pos * 100 / len;
                    notifyListener(STATE_PROGRESS, pos * 100 / len);
                }
            }
            // A completed read ends with 100 percent and then finished, whether the length was
            // known or not.
            progress = 100;
            notifyListener(STATE_PROGRESS, progress);
            notifyListener(STATE_FINISHED, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block then adds one more failed report for each of is and c that is
            // still null, so a failed Connector.open reaches the listener three times.
            notifyListener(STATE_FAILED, ERROR_CODE);
        } finally {
            if (is != null) {
                is.close();
            } else {
                notifyListener(STATE_FAILED, ERROR_CODE);
            }
            if (c != null) {
                c.close();
            } else {
                notifyListener(STATE_FAILED, ERROR_CODE);
            }
            System.gc();
        }
    }

    public String getText() {
        // When the length was unknown, data can be longer than the body, so only the first
        // bytesRead bytes are decoded.
        return GameScreen.readModifiedUtf8(data, 0, bytesRead).trim();
    }

    /**
     * Runs on the download thread and does nothing when no listener is set.
     */
    protected final void notifyListener(int newState, int value) {
        if (listener != null) {
            listener.onProgress(newState, value);
        }
    }

    public String getDataString() {
        // Uses the platform default charset, unlike getText.
        return new String(data, 0, bytesRead);
    }

    public void setMode(int m) {
        mode = m;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }
}
