/*
 * Checks item drops and sockets on one won battle, which all three tests share and which the name
 * order runs from a to c. The class setup sets both enemies' HP to 1 and firstItemChance to 10000,
 * then presses FIRE four times to win and reach the map. The first test reads the equipment rows
 * and works the map menu with keys. The others call GameCanvas, GameScreen and GameCanvas2 statics
 * directly and change shared static arrays, and those changes stay for the rest of the JVM.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A won battle drops its enemies' items into the equipment rows (addItem, stats and
 * sockets from applySkillEffects); the map menu's equipment list shows an item's sockets and
 * opens one; and the rules under it: full rows, the socket limit, the forge table rows.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ItemTest {
    static EmulatorHarness h;
    static final int FIRE = EmulatorHarness.FIRE;

    @BeforeClass
    public static void winABattle() throws Exception {
        h = new EmulatorHarness().start();
        h.newGameAndMeetTheEnemy();
        for (int e = 0; e < 2; e++) {
            Object enemy = Array.get(h.getStatic("GameScreen", "enemyUnits"), e);
            h.set(enemy, "baseHp", 1);
            h.set(enemy, "firstItemChance", 10000);
        }
        h.keys(FIRE, FIRE, FIRE, FIRE);
        // Asserting here makes a battle that is not over fail in setup rather than in every test.
        assertEquals((byte) 11, h.getStatic("GameScreen", "gameId"));
    }

    static int[] row(int r) throws Exception {
        return (int[]) Array.get(h.getStatic("GameScreen", "equipSlots"), r);
    }

    static int sockets(int r) throws Exception {
        return (Integer) h.callStatic("GameCanvas", "countSockets", r);
    }

    @Test
    public void aTheWonItemsAndTheEquipmentScreen() throws Exception {
        assertEquals(1, row(3)[0]);
        assertEquals(2, row(4)[0]);
        assertEquals(1, Array.getInt(h.getStatic("GameScreen", "itemCounts"), 1));
        assertEquals("获得皮甲", h.get(h.current(), "notice"));
        // Read before the menu, so the expected count stays right even if the item already had
        // sockets.
        int before = sockets(3);
        h.keys(FIRE, EmulatorHarness.SOFT_LEFT, FIRE);
        assertEquals(2, ((String[]) h.get(h.get(h.current(), "equipMenu"), "labels")).length);
        h.keys(FIRE);
        assertEquals(3, h.get(h.current(), "shownItem"));
        assertTrue(EmulatorHarness.colours(h.screen()) > 5);
        h.keys(FIRE);
        // min caps the expectation at 4, the limit that the next test checks.
        assertEquals("开孔 opens a socket", Math.min(before + 1, 4), sockets(3));
        assertTrue(h.errors.toString(), h.errors.isEmpty());
    }

    @Test
    public void bSocketLimitAndFullRows() throws Exception {
        for (int i = 0; i < 5; i++) {
            h.callStatic("GameCanvas", "openSocket", 3);
        }
        assertEquals("four sockets at most", 4, sockets(3));
        // Ten drops fill rows 5 to 14; with the one from the battle, itemCounts[1] reaches 1 + 10
        // = 11.
        for (int r = 5; r < 15; r++) {
            assertTrue((Boolean) h.callStatic("GameScreen", "dropItem", 1));
        }
        assertEquals(0, h.callStatic("GameCanvas", "countFreeSlots"));
        // With every row taken, dropItem returns false and the count stays at 11.
        assertFalse("no free row: nothing is added", (Boolean) h.callStatic("GameScreen", "dropItem", 2));
        assertEquals(11, Array.getInt(h.getStatic("GameScreen", "itemCounts"), 1));
    }

    @Test
    public void cForgeTableRows() throws Exception {
        int[][][] forge = (int[][][]) h.getStatic("GameCanvas2", "forgeTable");
        int[][] chances = (int[][]) h.getStatic("GameCanvas2", "slotChanceTable");
        int[] stats = (int[]) Array.get(h.getStatic("GameScreen", "itemStats"), 5);
        // A copy of the special row; its entries 1 to 4 are the values the four stats must take.
        int[] special = forge[1][0].clone();
        // Both weights are forced to 10000, and the test then expects the special row and four
        // sockets from this roll.
        forge[1][0][0] = 10000;
        chances[1][0] = 10000;
        for (int i = 1; i < 5; i++) {
            // Entries 1 to 4 of row 5 are set to -1 first, the state the four-socket assertion is
            // measured from.
            row(5)[i] = -1;
        }
        h.callStatic("GameCanvas2", "applySkillEffects", 5, 2);
        assertEquals("the special row sets four stats", special[1], stats[2]);
        assertEquals(special[2], stats[3]);
        assertEquals(special[3], stats[6]);
        assertEquals(special[4], stats[7]);
        assertEquals("a roll of four sockets opens four", 4, sockets(5));
        // Zeroing the special row's weight and raising row 1's is expected to move the next roll
        // to row 1.
        forge[1][0][0] = 0;
        forge[1][1][0] = 10000;
        h.callStatic("GameCanvas2", "applySkillEffects", 5, 2);
        // Row 1 holds a range at index 1 and a base at index 2: base 10 with range 5 would allow
        // 10..14.
        assertTrue("row 1: base..base+range-1", stats[2] >= forge[1][1][2] && stats[2] < forge[1][1][2] + forge[1][1][1]);
    }
}
