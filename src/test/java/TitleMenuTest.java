/*
 * One harness, started in start(), serves all three tests, which run in name order; the exit test
 * has to come last because it destroys the MIDlet. The tests before it leave the title cursor at
 * 0: the pause test moves down and back up, and the grid test ends by calling the title menu's
 * activate.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * After the splash the title menu shows with its music; keys move the cursor, pause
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
        // 400 is the STARTED state of a Mobile Media API Player.
        return audio("player") != null && (Integer) h.call(audio("player"), "getState") == 400;
    }

    static Object grid(String[] labels, int rows, int columns) throws Exception {
        return h.cls("ItemGrid").getConstructor(String.class, String[].class, int.class, int.class, int.class, int.class, int.class)
                .newInstance(null, labels, 0, 0, rows, columns, 80);
    }

    /** The menu grid's paint and taps on the rules the menus rest on. */
    @Test
    public void aGridPaintAndTaps() throws Exception {
        // An off-screen 240 by 320 image gives the grids something to paint on; only the absence
        // of an exception is checked.
        Graphics g = Image.createImage(240, 320).getGraphics();
        Object text = grid(new String[] {"甲", "乙"}, 4, 1);
        h.set(text, "labelMode", h.getStatic("ItemGrid", "MODE_TEXT"));
        h.call(text, "paint", g);

        Image img = Image.createImage(8, 8);
        Object images = h.cls("ItemGrid").getConstructor(Image[].class, int.class, int.class, int.class, int.class)
                .newInstance(new Image[] {img, null}, 0, 0, 1, 2);
        h.call(images, "setVisible", true);
        h.set(images, "overlayImages", new Image[] {img, img});
        h.set(images, "badges", new int[] {5});
        Object entryItemIds = h.getStatic("GameScreen", "entryItemIds");
        // GameScreen's entryItemIds is swapped for {-1, -1} only while painting, then the game's
        // own array is put back.
        h.setStatic("GameScreen", "entryItemIds", new int[] {-1, -1});
        h.call(images, "paint", g);
        h.setStatic("GameScreen", "entryItemIds", entryItemIds);

        Object list = grid(new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"}, 2, 2);
        // Ten labels in 2 columns make 5 rows with 2 on show, so the last page starts at row 5 - 2
        // = 3.
        h.call(list, "handleInput", (Integer) h.get(list, "originX") + 165, 42, 0);
        assertEquals("a tap at the scroll bar's foot shows the last rows", 3, h.get(list, "pageTop"));
        h.call(menu(), "activate");
    }

    @Test
    public void pauseStopsTheMusicAndResumeReturnsToTheMenu() throws Exception {
        assertEquals(0, audio("playingId"));
        assertTrue("title music plays", playing());
        // Moving the cursor to 1 before pausing shows that resume keeps it.
        h.press(EmulatorHarness.DOWN);
        h.pause();
        assertTrue("music stops", !playing());
        h.resume();
        h.sync();
        assertTrue("music plays again", playing());
        assertEquals(0, audio("playingId"));
        assertEquals((byte) 101, h.getStatic("GameScreen", "gameId"));
        assertEquals(1, h.get(menu(), "cursor"));
        // Puts the cursor back to 0, where the exit test expects it.
        h.press(EmulatorHarness.UP);
    }

    @Test
    public void titleMenuKeysMoveTheCursorAndExitEndsTheMidlet() throws Exception {
        assertEquals(0, h.get(menu(), "cursor"));
        h.keys(EmulatorHarness.DOWN, EmulatorHarness.DOWN);
        // Index 2 is more games and 3 is exit.
        assertEquals(2, h.get(menu(), "cursor"));
        h.keys(EmulatorHarness.FIRE);
        assertTrue("more games keeps the game running", !h.destroyed());
        h.keys(EmulatorHarness.DOWN);
        // Sent straight to the display, then waited for, since the MIDlet may be destroyed only
        // later.
        h.displayAccess().keyPressed(EmulatorHarness.FIRE);
        h.waitUntil("exit ends the MIDlet", new EmulatorHarness.Check() {
            public boolean met() {
                return h.destroyed();
            }
        });
    }
}
