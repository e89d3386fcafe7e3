/*
 * Starts the game, waits for GameCanvas2 then GameScreen, and takes more than one colour on screen
 * as proof of painting. It then reads co.pak out of /imgs.res with ResourceArchive and parses it
 * again with ResourceArchive2, expecting the same data as the game's commonArchive.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/**
 * The MIDlet starts as the emulator starts it, the splash runs its frames, then
 * GameScreen becomes the current displayable and paints.
 */
public class StartTest {
    @Test
    public void splashHandsOverToGameScreen() throws Exception {
        EmulatorHarness h = new EmulatorHarness().start();
        h.waitForCurrent("GameCanvas2");
        h.waitForCurrent("GameScreen");
        assertTrue("GameScreen paints", EmulatorHarness.colours(h.screen()) > 1);
        assertTrue(h.errors.toString(), h.errors.isEmpty());

        Object res = h.cls("ResourceArchive").getConstructor(String.class, String.class).newInstance("/imgs.res", null);
        byte[] pak = (byte[]) h.call(res, "readEntry", "co.pak", false);
        Object archive = h.cls("ResourceArchive2").getConstructor().newInstance();
        h.call(archive, "readArchive", new ByteArrayInputStream(pak) {
            public synchronized int read(byte[] b, int off, int len) {
                // Caps each read at 100 bytes, so readArchive must loop over short reads to fill
                // its buffer.
                return super.read(b, off, Math.min(len, 100));
            }
        });
        assertArrayEquals("a stream that gives 100 bytes a read still loads the whole pack",
                (byte[]) h.get(h.getStatic("GameScreen", "commonArchive"), "data"), (byte[]) h.get(archive, "data"));
    }
}
