import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Issue 3: after the splash the title menu shows with its music; keys move the cursor, pause
 * and resume come back to it, exit ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TitleMenuTest {
    static EmulatorHarness h;

    @BeforeClass
    public static void start() throws Exception {
        h = new EmulatorHarness().start();
        h.waitForCurrent("GameScreen");
        h.waitForStatic("GameScreen", "gameId", (byte) 101);
    }

    static Object menu() throws Exception {
        return h.get(h.current(), "titleMenu");
    }

    static Object audio(String field) throws Exception {
        return h.get(h.getStatic("GameScreen", "audio"), field);
    }

    static boolean playing() throws Exception {
        return audio("player") != null && (Integer) h.call(audio("player"), "getState") == 400;
    }

    @Test
    public void pauseStopsTheMusicAndResumeReturnsToTheMenu() throws Exception {
        assertEquals(0, audio("playingId"));
        assertTrue("title music plays", playing());
        h.press(EmulatorHarness.DOWN);
        h.pause();
        assertTrue("music stops", !playing());
        h.resume();
        h.sync();
        assertTrue("music plays again", playing());
        assertEquals(0, audio("playingId"));
        assertEquals((byte) 101, h.getStatic("GameScreen", "gameId"));
        assertEquals(1, h.get(menu(), "cursor"));
        h.press(EmulatorHarness.UP);
    }

    @Test
    public void titleMenuKeysMoveTheCursorAndExitEndsTheMidlet() throws Exception {
        assertEquals(0, h.get(menu(), "cursor"));
        h.keys(EmulatorHarness.DOWN, EmulatorHarness.DOWN);
        assertEquals(2, h.get(menu(), "cursor"));
        h.keys(EmulatorHarness.FIRE);
        assertTrue("more games keeps the game running", !h.destroyed());
        h.keys(EmulatorHarness.DOWN);
        h.displayAccess().keyPressed(EmulatorHarness.FIRE);
        h.waitUntil("exit ends the MIDlet", new EmulatorHarness.Check() {
            public boolean met() {
                return h.destroyed();
            }
        });
    }
}
