/*
 * Walks a new game across the map with real key events, checking position, facing, camera and tile
 * buffer after each run of keys. It then checks that stepping onto the enemy switches gameId from
 * 11 to 12 and records that enemy. Finally it calls the player's setState and the enemy's
 * queueJumps and draw directly, the drawing on the event thread, and expects no collected errors.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

/**
 * New game opens the map; the arrow keys walk the player a step at a time, facing the
 * way it goes, the view scrolls, the map's edge holds, and meeting the enemy starts a battle.
 */
public class MapTest {
    @Test
    public void walkTheMapAndMeetTheEnemy() throws Exception {
        final EmulatorHarness h = new EmulatorHarness().start();
        h.waitForCurrent("GameScreen");
        // Keys are sent only once the title, gameId 101, is up.
        h.waitForStatic("GameScreen", "gameId", (byte) 101);
        h.keys(EmulatorHarness.FIRE);
        assertEquals((byte) 11, h.getStatic("GameScreen", "gameId"));
        Object game = h.current();
        Object player = h.getStatic("GameScreen", "player");
        assertEquals(32, h.get(player, "posY"));
        // Three UP presses starting from 32 end at 0 and not below it.
        h.keys(EmulatorHarness.UP, EmulatorHarness.UP, EmulatorHarness.UP);
        assertEquals("the top edge holds", 0, h.get(player, "posY"));
        assertEquals((byte) 1, h.get(player, "actionType"));
        for (int i = 0; i < 6; i++) {
            h.keys(EmulatorHarness.RIGHT);
        }
        assertEquals(128, h.get(player, "posX"));
        assertEquals((byte) 2, h.get(player, "actionType"));
        // Six RIGHT steps take posX to 128; the test expects cameraX 16 and the tile buffer's
        // first column moved to 1.
        assertEquals("the view follows", 16, h.get(game, "cameraX"));
        assertEquals("the tile buffer scrolled", 1, h.get(h.get(game, "mapBuffer"), "startCol"));
        // Five DOWN steps stay on the map; the sixth reaches the enemy.
        for (int i = 0; i < 5; i++) {
            h.keys(EmulatorHarness.DOWN);
        }
        assertEquals((byte) 11, h.getStatic("GameScreen", "gameId"));
        h.keys(EmulatorHarness.DOWN);
        assertEquals("meeting the enemy starts the battle", (byte) 12, h.getStatic("GameScreen", "gameId"));
        // The enemy met must be the same object as the first element of mapEnemies.
        assertEquals(h.call(h.get(game, "mapEnemies"), "elementAt", 0), h.get(game, "metEnemy"));

        int x = (Integer) h.get(player, "posX"), y = (Integer) h.get(player, "posY");
        // Switches to the small form and back, then checks that the stored position did not move.
        h.call(player, "setState", 2);
        h.call(player, "setState", 4);
        h.call(player, "setState", 4);
        assertEquals("the small form and back leave the player where it stood", x, h.get(player, "posX"));
        assertEquals(y, h.get(player, "posY"));

        final Object enemy = h.get(game, "metEnemy");
        final int[] lift = new int[5];
        // Run on the event thread so the draw calls are serialized with the game's own event
        // handling.
        h.serially(new Runnable() {
            public void run() {
                Graphics g = Image.createImage(240, 320).getGraphics();
                h.call(enemy, "queueJumps", 2);
                for (int i = 0; i < lift.length; i++) {
                    h.call(enemy, "draw", g, 0, 0);
                    // Lift is originY minus the cursor sprite's Y after each draw; five draws
                    // after two queued jumps must give 0, 5, 10, 5, 0.
                    lift[i] = (Integer) h.get(enemy, "originY") - ((Sprite) h.getStatic("GameScreen", "cursorSprite")).getY();
                }
            }
        });
        assertEquals("a jump rises and lands", "[0, 5, 10, 5, 0]", java.util.Arrays.toString(lift));
        assertTrue(h.errors.toString(), h.errors.isEmpty());
    }
}
