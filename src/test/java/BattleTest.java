/*
 * Drives one battle through the shared harness h. The fixed name order runs the four tests from a
 * to d on the same game, so each test starts from the state the previous one left. The rule test
 * and the enemy test set GameScreen arrays and enemy fields directly and call
 * GameCanvas2.prepareBattle, then read the HP result arrays. The last two tests press FIRE pairs
 * on the real screen until gameId leaves 12. The defeat test ends on the title, so the victory
 * test starts a new game of its own.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A battle against the met enemy, fought with the keys: the heroes' attacks and the
 * enemies' turns through prepareBattle, to victory (back to the map) or defeat (the title); and
 * the attack rules' branches.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest {
    /**
     * Started once for the class; every test reads and writes the same MIDlet statics through it.
     */
    static EmulatorHarness h;

    @BeforeClass
    public static void meetTheEnemy() throws Exception {
        h = new EmulatorHarness().start();
        h.newGameAndMeetTheEnemy();
    }

    static Object enemy(int slot) throws Exception {
        // enemyUnits holds objects of the MIDlet's class loader, so a slot is read with Array.get
        // and then handled only through the harness's reflective get and set.
        return Array.get(h.getStatic("GameScreen", "enemyUnits"), slot);
    }

    static int intAt(String array, int i) throws Exception {
        return Array.getInt(h.getStatic("GameScreen", array), i);
    }

    static void setAt(String array, int i, Object value) throws Exception {
        Array.set(h.getStatic("GameScreen", array), i, value);
    }

    static int gameId() throws Exception {
        return ((Number) h.getStatic("GameScreen", "gameId")).intValue();
    }

    /** Proc chances of unit id: all 0 but index chance (if >= 0) at 10000. */
    static void onlyChance(int id, int chance) throws Exception {
        Object row = Array.get(h.getStatic("GameScreen", "unitSkillChances"), id);
        for (int i = 0; i < 7; i++) {
            // With chance -1 no index matches, so all seven entries become 0; with 5, only entry 5
            // gets 10000.
            Array.setInt(row, i, i == chance ? 10000 : 0);
        }
    }

    /** Hero slot 0 (id 0, attack 40) strikes enemy slot 0 (defence defence, MP 20). */
    static void heroStrikes(int defence, int chance) throws Exception {
        onlyChance(0, chance);
        setAt("unitAttack", 0, 40);
        setAt("unitCritBonus", 0, 0);
        // Fixes the acting hero and the target to slot 0, the index the assertions read from
        // playerHpResults.
        setAt("activeIndices", 0, 0);
        h.setStatic("GameScreen", "playerTurnTarget", 0);
        h.set(enemy(0), "defense", defence);
        h.set(enemy(0), "baseMp", 20);
        h.callStatic("GameCanvas2", "prepareBattle", 0);
    }

    @Test
    public void aHeroAttackRules() throws Exception {
        // 40 attack against 10 defence: the test expects 40 - 10 = 30 on the target and 0 on slot
        // 1.
        heroStrikes(10, -1);
        assertEquals(30, intAt("playerHpResults", 0));
        assertEquals(0, intAt("playerHpResults", 1));
        // Defence 100 exceeds the attack of 40, so the result is only required to fall in 1..2.
        heroStrikes(100, -1);
        assertTrue("damage floor 1..2", intAt("playerHpResults", 0) >= 1 && intAt("playerHpResults", 0) <= 2);
        // With entry 5 taken, the expected 70 is 2 × 40 - 10.
        heroStrikes(10, 5);
        assertEquals("crit doubles the attack", 70, intAt("playerHpResults", 0));
        heroStrikes(10, 0);
        int[] poison = (int[]) Array.get(h.get(enemy(0), "statusEffects"), 0);
        assertEquals(5, poison[0]);
        assertEquals(10, poison[1]);
        // Writes straight into the array the enemy holds, clearing the status so the strikes below
        // start without it.
        poison[0] = poison[1] = 0;
        heroStrikes(10, 3);
        for (int k = 0; k < 3; k++) {
            assertEquals("splash hits every slot", 7, intAt("playerHpResults", k));
        }
        heroStrikes(10, 6);
        // heroStrikes set the enemy's MP to 20, so the drain stops at 20 and leaves 0.
        assertEquals("drain is capped by the enemy's MP", 20, h.getStatic("GameScreen", "playerMpDrain"));
        assertEquals(0, h.get(enemy(0), "baseMp"));
    }

    @Test
    public void bEnemyAttackFloor() throws Exception {
        // A new all-zero array means no enemy skill entry can be taken.
        h.setStatic("GameScreen", "monsterSkillChances", new int[7]);
        setAt("activeOrder", 0, 0);
        h.setStatic("GameScreen", "targetIndex", 1);
        h.set(enemy(0), "attackPower", 18);
        h.set(enemy(0), "critRate", 0);
        setAt("playerBaseDefense", 1, 5);
        h.callStatic("GameCanvas2", "prepareBattle", 1);
        // 18 attack against 5 defence gives 18 - 5 = 13.
        assertEquals(13, intAt("monsterHpResults", 1));
        setAt("playerBaseDefense", 1, 50);
        h.callStatic("GameCanvas2", "prepareBattle", 1);
        assertTrue("damage floor 1..10", intAt("monsterHpResults", 1) >= 1 && intAt("monsterHpResults", 1) <= 10);
        // Puts back the defence of 5 used before the floor check, because later tests share this
        // state.
        setAt("playerBaseDefense", 1, 5);
    }

    @Test
    public void cDefeatGoesToTheTitle() throws Exception {
        for (int k = 0; k < 3; k++) {
            // One HP per hero and 9999 for both enemies make the battle end in defeat.
            setAt("heroHp", k, 1);
        }
        for (int e = 0; e < 2; e++) {
            h.set(enemy(e), "maxHp", 9999);
            h.set(enemy(e), "baseHp", 9999);
        }
        // At most 30 rounds, so a battle that never ends fails the assertion instead of hanging.
        for (int i = 0; i < 30 && gameId() == 12; i++) {
            h.keys(EmulatorHarness.FIRE, EmulatorHarness.FIRE);
        }
        assertEquals(101, gameId());
    }

    @Test
    public void dFightToVictory() throws Exception {
        // The defeat test left the title on screen, so a new game is started and the enemy is met
        // again.
        h.newGameAndMeetTheEnemy();
        onlyChance(0, -1);
        h.set(enemy(0), "maxHp", 300);
        h.set(enemy(0), "baseHp", 300);
        int hp = 300;
        h.keys(EmulatorHarness.FIRE, EmulatorHarness.FIRE);
        String shown = (String) Array.get(h.get(h.current(), "enemyTexts"), 0);
        // The first enemy label must read minus the HP actually lost; for example, "-30" if baseHp
        // fell from 300 to 270.
        assertEquals("-" + (hp - (Integer) h.get(enemy(0), "baseHp")), shown);
        assertTrue(hp > (Integer) h.get(enemy(0), "baseHp"));
        for (int i = 0; i < 60 && gameId() == 12; i++) {
            h.keys(EmulatorHarness.FIRE, EmulatorHarness.FIRE);
        }
        assertEquals("victory: back to the map", 11, gameId());
        assertEquals("the met enemy is gone", 0, h.call(h.get(h.current(), "mapEnemies"), "size"));
        assertTrue(h.errors.toString(), h.errors.isEmpty());
    }
}
