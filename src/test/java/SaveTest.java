/*
 * Runs the game with file-backed record stores and saves a changed game into slot 2 from the map
 * menu. It then starts a second JVM whose main continues from the title, tries slot 1 and loads
 * slot 2, printing tagged lines. The first JVM reads those lines and compares the loaded state
 * string with the one taken before saving, so state() decides which fields the round trip checks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;

/**
 * The game saved from the map menu in slot 2 comes back after a restart of the program
 * through the title's continue; an empty slot loads nothing. The record stores are kept in
 * files under a user.home of the test's own; the restart is a second JVM.
 */
public class SaveTest {
    static final int FIRE = EmulatorHarness.FIRE, DOWN = EmulatorHarness.DOWN;
    static final File HOME = new File("target/save-home");

    static EmulatorHarness startWithFiles() throws Exception {
        // Set before the harness starts, so both JVMs read and write their record files under the
        // same folder.
        System.setProperty("user.home", HOME.getAbsolutePath());
        EmulatorHarness.rms = "file";
        EmulatorHarness h = new EmulatorHarness().start();
        h.waitForCurrent("GameScreen");
        // gameId 101 is the value the title menu is shown with, so keys sent after this return
        // reach the title.
        h.waitForStatic("GameScreen", "gameId", (byte) 101);
        return h;
    }

    static String state(EmulatorHarness h) throws Exception {
        Object player = h.getStatic("GameScreen", "player");
        int[] rows = (int[]) ((Object[]) h.getStatic("GameScreen", "equipSlots"))[3];
        // Sockets are joined without separators, so rows 1 to 4 holding 0, 1, 0, 0 give
        // "sockets=0100".
        return "gameId=" + h.getStatic("GameScreen", "gameId") + " pos=" + h.get(player, "posX") + "," + h.get(player, "posY")
                + " gold=" + h.getStatic("GameScreen", "gold") + " hp=" + ((int[]) h.getStatic("GameScreen", "heroHp"))[1]
                + " item=" + rows[0] + " sockets=" + rows[1] + rows[2] + rows[3] + rows[4];
    }

    @Test
    public void savedInSlotTwoContinuesAfterARestart() throws Exception {
        // Removes files of earlier runs, so every slot starts empty and shows "无 无".
        deleteAll(HOME);
        EmulatorHarness h = startWithFiles();
        h.keys(FIRE, EmulatorHarness.RIGHT, DOWN);
        // These changes make the saved state differ from a fresh game, so an equal string after
        // the restart shows a real load.
        h.setStatic("GameScreen", "gold", 77);
        ((int[]) h.getStatic("GameScreen", "heroHp"))[1] = 33;
        h.callStatic("GameScreen", "dropItem", 2);
        h.callStatic("GameCanvas", "openSocket", 3);
        String saved = state(h);
        h.keys(EmulatorHarness.SOFT_LEFT, DOWN, FIRE);
        // Labels are zero-based: index 1 is the slot that hasSaveRecord checks as 2.
        assertEquals("无 无", ((String[]) h.get(h.get(h.current(), "slotMenu"), "labels"))[1]);
        h.keys(DOWN, FIRE);
        assertEquals("存档成功", h.get(h.current(), "notice"));
        assertTrue((Boolean) h.callStatic("GameCanvas", "hasSaveRecord", 2));
        // Saving into the same slot again must ask first; SOFT_RIGHT then cancels, leaving
        // confirmSlot at -1 and the first save untouched.
        h.keys(FIRE, EmulatorHarness.SOFT_LEFT, DOWN, FIRE, DOWN, FIRE);
        assertEquals("a used slot asks first", 1, h.get(h.current(), "confirmSlot"));
        h.keys(EmulatorHarness.SOFT_RIGHT);
        assertEquals(-1, h.get(h.current(), "confirmSlot"));
        assertEquals(null, h.get(h.current(), "notice"));

        // The error stream is merged into stdout, so a stack trace from main cannot block the
        // child on a full pipe.
        Process restart = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), "SaveTest")
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(restart.getInputStream(), "UTF-8"));
        String empty = null, loaded = null, labels = null;
        // readLine returns null only once the child exits; untagged lines are skipped.
        for (String line; (line = out.readLine()) != null;) {
            if (line.startsWith("EMPTY ")) {
                empty = line.substring(6);
            } else if (line.startsWith("LOADED ")) {
                loaded = line.substring(7);
            } else if (line.startsWith("SLOTS ")) {
                labels = line.substring(6);
            }
        }
        restart.waitFor();
        assertEquals("无 无|第一章 小试身手|无 无", labels);
        // If the child failed before printing, empty stays null and this line throws.
        assertTrue("an empty slot loads nothing: " + empty, empty.startsWith("gameId=101"));
        assertEquals(saved, loaded);
    }

    /** The restarted program: continue, try the empty slot 1, then load slot 2. */
    public static void main(String[] args) {
        try {
            EmulatorHarness h = startWithFiles();
            h.keys(DOWN, FIRE);
            String[] slots = (String[]) h.get(h.get(h.current(), "slotMenu"), "labels");
            System.out.println("SLOTS " + slots[0] + "|" + slots[1] + "|" + slots[2]);
            h.keys(FIRE);
            // Choosing empty slot 1 must leave the title's gameId unchanged.
            System.out.println("EMPTY gameId=" + h.getStatic("GameScreen", "gameId"));
            h.keys(DOWN, FIRE);
            System.out.println("LOADED " + state(h));
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Exits even on failure, so the parent's read loop reaches the end of the stream.
            System.exit(0);
        }
    }

    static void deleteAll(File f) {
        File[] children = f.listFiles();
        // listFiles gives null for a plain file or a missing path, so the loop is skipped there.
        for (int i = 0; children != null && i < children.length; i++) {
            deleteAll(children[i]);
        }
        f.delete();
    }
}
