/*
 * Drives one battle, set up once in meetTheEnemy and shared by all three tests, which run in name
 * order because each builds on what the one before left: test a restores heroMp to 40, and test
 * b's numbers assume it. The helpers read and write GameScreen's static arrays and unit fields by
 * reflection. heroCasts bypasses the menus and calls castSkill directly, so test c can reach each
 * skill branch after editing the skill table with column.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Skills in battle: the acting hero's skill list, the cost check with its refusal, the
 * effects through applyMagicEffect landing on the units, status rows counting down, enemies
 * casting their skill; and the rule branches of each skill family.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SkillTest {
    static EmulatorHarness h;
    static final int FIRE = EmulatorHarness.FIRE, DOWN = EmulatorHarness.DOWN;

    @BeforeClass
    public static void meetTheEnemy() throws Exception {
        h = new EmulatorHarness().start();
        h.newGameAndMeetTheEnemy();
        for (int id = 0; id < 3; id++) {
            // Crit chance 0 for units 0 to 2 keeps every damage figure below exact.
            Array.setInt(h.getStatic("GameScreen", "unitCritChance"), id, 0);
        }
    }

    static Object unit(String side, int slot) throws Exception {
        return Array.get(h.getStatic("GameScreen", side), slot);
    }

    static int intAt(String array, int i) throws Exception {
        return Array.getInt(h.getStatic("GameScreen", array), i);
    }

    static void setAt(String array, int i, int value) throws Exception {
        Array.setInt(h.getStatic("GameScreen", array), i, value);
    }

    static int[] row(Object unit, int row) throws Exception {
        // As these tests use them, row 0 is poison, row 1 stun, row 2 the buff; element 0 counts
        // turns left and element 1 holds the amount.
        return (int[]) Array.get(h.get(unit, "statusEffects"), row);
    }

    static Object game() {
        return h.current();
    }

    @Test
    public void aRefusedCostKeepsTheTurn() throws Exception {
        setAt("heroMp", 0, 0);
        // With no MP the first skill is refused; FIRE clears the notice, and with no gold the
        // skill two rows down is refused too.
        h.keys(DOWN, FIRE, FIRE);
        assertEquals("提示:\n内力不足，无法使用此技能！", h.get(game(), "notice"));
        h.keys(FIRE);
        assertNull(h.get(game(), "notice"));
        h.setStatic("GameScreen", "gold", 0);
        h.keys(DOWN, DOWN, FIRE);
        assertEquals("提示:\n银子不足，无法使用此技能！", h.get(game(), "notice"));
        h.keys(FIRE, EmulatorHarness.SOFT_RIGHT, EmulatorHarness.UP);
        // After backing out with SOFT_RIGHT and UP, hero 0 still acts, so a refusal does not use
        // the turn.
        assertEquals(0, h.getStatic("GameScreen", "currentFighter"));
        setAt("heroMp", 0, 40);
    }

    @Test
    public void bHealBuffPoisonAndTheEnemysSkill() throws Exception {
        setAt("heroHp", 0, 50);
        Object wolf = unit("enemyUnits", 1);
        // 10000 makes the wolf's skill roll succeed, which the 毒牙 battleText below needs.
        h.set(wolf, "unitSkillChance", 10000);
        // 300 HP keeps enemy 0 alive through the poison and the hits in test c.
        h.set(unit("enemyUnits", 0), "baseHp", 300);
        h.set(unit("enemyUnits", 0), "maxHp", 300);
        // hero 0: 回春术 on itself
        h.keys(DOWN, FIRE, FIRE, FIRE);
        // The heal is 30 + 10 + 40 / 2 = 60, matching the "+60" text, so 50 rises to 110; the
        // skill costs 8 of hero 0's 40 MP.
        assertEquals(50 + 30 + 10 + 40 / 2, intAt("heroHp", 0));
        assertEquals("+60", Array.get(h.get(game(), "heroTexts"), 0));
        assertEquals(40 - 8, intAt("heroMp", 0));
        // hero 1: 金刚诀 on hero 0
        h.keys(DOWN, FIRE, DOWN, FIRE, EmulatorHarness.UP, FIRE);
        assertEquals(4, row(unit("playerUnits", 0), 2)[0]);
        assertEquals(12, row(unit("playerUnits", 0), 2)[1]);
        // hero 2: 毒针 on enemy 0, then the enemies' turn: the poison hurts, the wolf casts 毒牙
        h.keys(DOWN, FIRE, DOWN, FIRE, FIRE);
        int[] poison = row(unit("enemyUnits", 0), 0);
        assertEquals("one turn of the poison has passed", 4, poison[0]);
        // The poison cast does 5 + 50 / 10 = 10 damage, and one tick of poison[1] follows on the
        // enemies' turn.
        assertEquals(300 - (5 + 50 / 10) - poison[1], h.get(unit("enemyUnits", 0), "baseHp"));
        assertEquals("狼妖使用毒牙", h.get(game(), "battleText"));
        boolean heroPoisoned = false;
        for (int k = 0; k < 3; k++) {
            heroPoisoned |= row(unit("playerUnits", k), 0)[0] > 0;
        }
        assertTrue("the wolf's skill poisons a hero", heroPoisoned);
        assertTrue(h.errors.toString(), h.errors.isEmpty());
    }

    /** Sets column col of skill's row in the skill table. */
    static void column(int skill, int col, int value) throws Exception {
        byte[] data = (byte[]) h.getStatic("GameScreen", "skillData");
        // Two header bytes, then 17 two-byte big-endian columns per skill: skill 3, column 9 sits
        // at 2 + (51 + 9) * 2 = 122, and 10000 is stored as bytes 0x27, 0x10.
        int pos = 2 + (skill * 17 + col) * 2;
        data[pos] = (byte) (value >> 8);
        data[pos + 1] = (byte) value;
    }

    /** Hero slot 0 casts skill on slot target through the game's own castSkill. */
    static void heroCasts(int skill, int target) throws Exception {
        h.setStatic("GameScreen", "currentFighter", 0);
        h.setStatic("GameScreen", "skillInUse", skill);
        h.setStatic("GameScreen", "activeIndices", new int[3]);
        // Reloads the skill values after any column edit; without it castSkill would use the table
        // as read before.
        h.callStatic("GameCanvas", "loadSkillValues");
        h.call(game(), "castSkill", unit("playerUnits", 0), skill, target);
    }

    @Test
    public void cSkillFamilies() throws Exception {
        Object enemy = unit("enemyUnits", 0);
        h.set(enemy, "baseHp", 300);
        heroCasts(1, 0);
        assertEquals("烈火掌: 10 + 5 + luck 40 - resistance 5", 300 - 50, h.get(enemy, "baseHp"));
        // Column 9 of skill 3 acts as its hit roll here: 0 makes it miss, 10000 makes it hit and
        // stun.
        column(3, 9, 0);
        heroCasts(3, 0);
        assertEquals("a miss: no stun, no damage", 0, row(enemy, 1)[0]);
        assertEquals(250, h.get(enemy, "baseHp"));
        column(3, 9, 10000);
        heroCasts(3, 0);
        assertEquals("stunned for 3 turns", 3, row(enemy, 1)[0]);
        // The hit costs 5 HP, 250 down to 245.
        assertEquals(245, h.get(enemy, "baseHp"));
        Object fallen = unit("playerUnits", 2);
        // -999 takes hero 2 to death, so skill 5 has a fallen target; it comes back with 30 HP.
        h.call(game(), "changeHp", fallen, -999);
        assertTrue((Boolean) h.get(fallen, "isDead"));
        heroCasts(5, 2);
        assertTrue("还魂术 revives", !(Boolean) h.get(fallen, "isDead"));
        assertEquals(30, intAt("heroHp", 2));
        h.set(enemy, "firstItemChance", 10000);
        h.set(enemy, "state", 2);
        h.setStatic("GameScreen", "gold", 100);
        heroCasts(6, 0);
        assertEquals("妙手空空 steals the enemy's item", 1, intAt("itemCounts", 1));
        // 妙手空空 takes 50 of the 100 gold and adds one of item 1.
        assertEquals(50, h.getStatic("GameScreen", "gold"));
    }
}
