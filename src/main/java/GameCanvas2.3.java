import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

/**
 * Static battle and item rules plus small persistent counters. All state is read from and written
 * to GameScreen statics, so callers set targets and acting units before calling in.
 */
public class GameCanvas2  extends Canvas implements Runnable{
    static final String silverLowMessage = "银子不足，无法使用此技能！";

    static int baseLimitB;
    public static String[] textTable;
    public static String[] labelTable;
    static String[] nameTable;

    static int[][] valueTable;
    static int[][][] forgeTable;
    static int[][] slotChanceTable;

    static void placeholder(int i1) {
    }

    /**
     * Works out one attack before it is shown. Mode 1 is a hero striking targetEnemy; any other
     * mode is an enemy striking targetHero. Damage arrays have three slots, so unit indices must
     * stay in 0..2.
     */
    static void prepareBattle(int mode) {
        // Clears all three hit and damage slots first, so only the current target (or every slot,
        // on a splash) carries a value afterwards.
        GameScreen.passFlag = false;
        GameScreen.hitFlags[2] = GameScreen.hitFlags[1] = GameScreen.hitFlags[0] = false;
        GameScreen.enemyDamage[2] = GameScreen.enemyDamage[1] = GameScreen.enemyDamage[0] = 0;
        GameScreen.heroDamage[2] = GameScreen.heroDamage[1] = GameScreen.heroDamage[0] = 0;
        if (mode == 1) {
            for (int i = 0; i < GameScreen.enemies.length; i++) {
                GameScreen.spiritValues[i] = GameScreen.enemyBaseDefense[i];
                if (GameScreen.enemies[i].effects[GameScreen.defenseBuffIndex][1] > 0) {
                    GameScreen.spiritValues[i] += GameScreen.enemies[i].effects[GameScreen.defenseBuffIndex][1];
                }
            }

            GameScreen.heroAttack = GameScreen.heroes[GameScreen.actingHeroes[0]].attack
                    + GameScreen.heroes[GameScreen.actingHeroes[0]].effects[GameScreen.attackBuffIndex][1];

            // This roll runs before damage is computed, so a success zeroes the target's defense
            // for this hit.
            if (GameCanvas.rollPercent(GameScreen.heroSkillChances[4])) {
                GameScreen.spiritValues[GameScreen.targetEnemy] = 0;
                GameScreen.hasShield = true;
            } else {
                GameScreen.hasShield = false;
            }

            // The crit doubling happens before damage and poison. Attack 40 becomes 80, and the
            // poison amount becomes 80 >> 2 = 20.
            if (GameCanvas.rollPercent(GameScreen.heroSkillChances[5]
                    + GameScreen.heroes[GameScreen.actingHeroes[0]].critBonus)) {
                GameScreen.heroCrit = true;
                GameScreen.heroAttack *= 2;
            } else {
                GameScreen.heroCrit = false;
            }

            if (GameCanvas.rollPercent(GameScreen.heroSkillChances[1])) {
                GameScreen.hasBlind = true;
            } else {
                GameScreen.hasBlind = false;
            }

            // Any exception here is swallowed, and the target's damage keeps the 0 set at the
            // start.
            try {
                GameScreen.heroDamage[GameScreen.targetEnemy] = GameScreen.heroAttack
                        - GameScreen.spiritValues[GameScreen.targetEnemy];
                if (GameScreen.halfDamage[GameScreen.targetEnemy]) {
                    GameScreen.heroDamage[GameScreen.targetEnemy] = GameScreen.heroDamage[GameScreen.targetEnemy] / 2;
                }
                // The floor comes after halving, so a fully absorbed hit still deals a random
                // 1..10.
                if (GameScreen.heroDamage[GameScreen.targetEnemy] <= 0) {
                    GameScreen.heroDamage[GameScreen.targetEnemy] = Math.abs(GameScreen.random
                            .nextInt() % 10) + 1;
                }
            } catch (Exception ex) {
            }

            if (GameCanvas.rollPercent(GameScreen.heroSkillChances[0])) {
                GameScreen.isPoisoned = true;
                GameScreen.enemies[GameScreen.targetEnemy].effects[GameScreen.poisonIndex][0] = 5;
                GameScreen.enemies[GameScreen.targetEnemy].effects[GameScreen.poisonIndex][1] = GameScreen.heroAttack >> 2;
            } else {
                GameScreen.isPoisoned = false;
            }

            if (GameCanvas.rollPercent(GameScreen.heroSkillChances[3])) {
                try {
                    // A zero from pickRandomIndex throws here. The catch then leaves the damage
                    // undivided and the slots uncopied.
                    GameScreen.heroDamage[GameScreen.targetEnemy] /= GameCanvas.pickRandomIndex(3, GameScreen.heroSkillLevel);
                    // The divided target damage is copied to all three slots, so every enemy takes
                    // the same amount.
                    GameScreen.heroDamage[0] = GameScreen.heroDamage[GameScreen.targetEnemy];
                    GameScreen.heroDamage[1] = GameScreen.heroDamage[0];
                    GameScreen.heroDamage[2] = GameScreen.heroDamage[1];
                    GameScreen.splashHit = true;
                    GameScreen.splashHit = true;
                } catch (Exception ex5) {
                }
            } else {
                GameScreen.splashHit = false;
            }

            if (GameCanvas.rollPercent(GameScreen.heroSkillChances[2])) {
                // Runs after the splash division, so it is based on the reduced damage.
                GameScreen.burstDamage = GameScreen.heroDamage[GameScreen.targetEnemy] / GameCanvas.pickRandomIndex(2, GameScreen.heroSkillLevel);
                GameScreen.burstHit = true;
            } else {
                GameScreen.burstHit = false;
            }

            if (GameCanvas.rollPercent(GameScreen.heroSkillChances[6])) {
                GameScreen.heroDrainAmount = GameCanvas.pickRandomIndex(6, GameScreen.heroSkillLevel);
                // Capping at the enemy's MP keeps the drain from taking more than the enemy has.
                if (GameScreen.heroDrainAmount > GameScreen.enemyMp[GameScreen.targetEnemy]) {
                    GameScreen.heroDrainAmount = GameScreen.enemyMp[GameScreen.targetEnemy];
                }
                GameScreen.enemyMp[GameScreen.targetEnemy] -= GameScreen.heroDrainAmount;
                GameScreen.heroDrained = true;
            } else {
                GameScreen.heroDrained = false;
            }
        } else {
            for (int i = 0; i < GameScreen.heroes.length; i++) {
                // In this branch enemyHpValues holds each hero's defense plus its defense buff,
                // not HP.
                GameScreen.enemyHpValues[i] = GameScreen.heroes[i].defense
                        + GameScreen.heroes[i].effects[GameScreen.defenseBuffIndex][1];
            }

            GameScreen.enemyAttack = GameScreen.enemyTypeAttack[GameScreen.enemies[GameScreen.actingEnemies[0]].type]
                    + GameScreen.enemies[GameScreen.actingEnemies[0]].effects[GameScreen.attackBuffIndex][1];

            if (GameCanvas.rollPercent(GameScreen.enemySkillChances[GameScreen.enemies[GameScreen.actingEnemies[0]].type][4])) {
                GameScreen.enemyHasShield = true;
                GameScreen.enemyHpValues[GameScreen.targetHero] = 0;
            } else {
                GameScreen.enemyHasShield = false;
            }

            // enemyCritBonus is scaled by 100 before being added to the table chance. The
            // multiplier comes from lookupTableValue rather than being a fixed 2.
            if (GameCanvas.rollPercent(GameScreen.enemySkillChances[GameScreen.enemies[GameScreen.actingEnemies[0]].type][5]
                    + GameScreen.enemyCritBonus[GameScreen.enemies[GameScreen.actingEnemies[0]].type] * 100)) {
                GameScreen.enemyCrit = true;
                GameScreen.enemyAttack *= GameCanvas.lookupTableValue(GameScreen.enemies[GameScreen.actingEnemies[0]].type, 5, -1);
            } else {
                GameScreen.enemyCrit = false;
            }

            if (GameCanvas.rollPercent(GameScreen.enemySkillChances[GameScreen.enemies[GameScreen.actingEnemies[0]].type][1])) {
                GameScreen.heroes[GameScreen.targetHero].effects[GameScreen.stunIndex][0] = 2;
                GameScreen.hasStunned = true;
            } else {
                GameScreen.hasStunned = false;
            }

            // This follows the crit step, so the poison amount uses the multiplied attack.
            if (GameCanvas.rollPercent(GameScreen.enemySkillChances[GameScreen.enemies[GameScreen.actingEnemies[0]].type][0])) {
                GameScreen.enemyPoisoned = true;
                GameScreen.heroes[GameScreen.targetHero].effects[GameScreen.poisonIndex][0] = 5;
                GameScreen.heroes[GameScreen.targetHero].effects[GameScreen.poisonIndex][1] = GameScreen.enemyAttack >> 2;
            } else {
                GameScreen.enemyPoisoned = false;
            }

            GameScreen.enemyDamage[GameScreen.targetHero] = GameScreen.enemyAttack
                    - GameScreen.enemyHpValues[GameScreen.targetHero];
            // Enemy hits floor at a random 1..2, lower than the hero's 1..10.
            if (GameScreen.enemyDamage[GameScreen.targetHero] <= 0) {
                GameScreen.enemyDamage[GameScreen.targetHero] = Math.abs(GameScreen.random.nextInt() % 2) + 1;
            }

            if (GameCanvas.rollPercent(GameScreen.enemySkillChances[GameScreen.enemies[GameScreen.actingEnemies[0]].type][3])) {
                GameScreen.enemyDamage[GameScreen.targetHero] /= GameCanvas.lookupTableValue(GameScreen.enemies[GameScreen.actingEnemies[0]].type, 3, -1);
                GameScreen.enemyDamage[0] = GameScreen.enemyDamage[GameScreen.targetHero];
                GameScreen.enemyDamage[1] = GameScreen.enemyDamage[GameScreen.targetHero];
                GameScreen.enemyDamage[2] = GameScreen.enemyDamage[GameScreen.targetHero];
                GameScreen.splashHit = true;
                GameScreen.gotSpell = true;
            } else {
                GameScreen.gotSpell = false;
            }

            // No roll here: any positive table value always applies. Attack 50 with value 2000
            // gives 50*2000/10000 = 10.
            if (GameScreen.enemySkillChances[GameScreen.enemies[GameScreen.actingEnemies[0]].type][2] > 0) {
                GameScreen.enemyCount = GameScreen.enemyAttack
                        * GameScreen.enemySkillChances[GameScreen.enemies[GameScreen.actingEnemies[0]].type][2] / 10000;
                GameScreen.enemyBurstHit = true;
            } else {
                GameScreen.enemyBurstHit = false;
            }

            if (GameScreen.enemySkillChances[GameScreen.enemies[GameScreen.actingEnemies[0]].type][6] > 0) {
                // Scales with attack squared. Attack 30 with value 100 gives 900*100/10000 = 9,
                // then it is capped at the hero's MP.
                GameScreen.enemyDrainAmount = GameScreen.enemyAttack
                        * GameScreen.enemyAttack
                        * GameScreen.enemySkillChances[GameScreen.enemies[GameScreen.actingEnemies[0]].type][6] / 10000;
                if (GameScreen.enemyDrainAmount > GameScreen.heroes[GameScreen.targetHero].mp) {
                    GameScreen.enemyDrainAmount = GameScreen.heroes[GameScreen.targetHero].mp;
                }
                GameScreen.heroes[GameScreen.targetHero].mp -= GameScreen.enemyDrainAmount;
                GameScreen.enemyDrained = true;
            } else {
                GameScreen.enemyDrained = false;
            }
        }
    }

    /**
     * skillId is 1-based into forgeTable and slotChanceTable. Rows 1..5 of forgeTable need a
     * non-zero range in field 1, or the modulo throws.
     */
    static void applySkillEffects(int unitIndex, int skillId) {
        int forgeValue = 0;
        // Rows are tried in order and the first success wins, so later rows only get the chance
        // left over by earlier failures.
        if (GameCanvas.rollPercent(forgeTable[skillId - 1][0][0])) {
            GameScreen.itemStats[unitIndex][2] = forgeTable[skillId - 1][0][1];
            GameScreen.itemStats[unitIndex][3] = forgeTable[skillId - 1][0][2];
            GameScreen.itemStats[unitIndex][6] = forgeTable[skillId - 1][0][3];
            GameScreen.itemStats[unitIndex][7] = forgeTable[skillId - 1][0][4];
            // -100 marks that the stats were already set above
            forgeValue = -100;
        } else if (GameCanvas.rollPercent(forgeTable[skillId - 1][1][0])) {
            // Gives a value in base..base+range-1. Range 5 with base 10 gives 10..14.
            forgeValue = Math.abs(GameScreen.random.nextInt() % forgeTable[skillId - 1][1][1])
                    + forgeTable[skillId - 1][1][2];
        } else if (GameCanvas.rollPercent(forgeTable[skillId - 1][2][0])) {
            forgeValue = Math.abs(GameScreen.random.nextInt() % forgeTable[skillId - 1][2][1])
                    + forgeTable[skillId - 1][2][2];
        } else if (GameCanvas.rollPercent(forgeTable[skillId - 1][3][0])) {
            forgeValue = Math.abs(GameScreen.random.nextInt() % forgeTable[skillId - 1][3][1])
                    + forgeTable[skillId - 1][3][2];
        } else if (GameCanvas.rollPercent(forgeTable[skillId - 1][4][0])) {
            forgeValue = Math.abs(GameScreen.random.nextInt() % forgeTable[skillId - 1][4][1])
                    + forgeTable[skillId - 1][4][2];
        } else if (GameCanvas.rollPercent(forgeTable[skillId - 1][5][0])) {
            forgeValue = Math.abs(GameScreen.random.nextInt() % forgeTable[skillId - 1][5][1])
                    + forgeTable[skillId - 1][5][2];
        }
        // If every roll fails, forgeValue is still 0 and stat 2 is set to 0.
        if (forgeValue != -100) {
            GameScreen.itemStats[unitIndex][2] = forgeValue;
        }

        int slotCount = 0;
        // Rolls are tried from 4 slots down to 1. If none succeeds the count stays 0.
        if (GameCanvas.rollPercent(slotChanceTable[skillId - 1][0])) {
            slotCount = 4;
        } else if (GameCanvas.rollPercent(slotChanceTable[skillId - 1][1])) {
            slotCount = 3;
        } else if (GameCanvas.rollPercent(slotChanceTable[skillId - 1][2])) {
            slotCount = 2;
        } else if (GameCanvas.rollPercent(slotChanceTable[skillId - 1][3])) {
            slotCount = 1;
        }
        // Slot 0 is never touched. A count of 0 or 1 clears nothing.
        for (int slot = 1; slot < slotCount; slot++) {
            GameScreen.slotItems[unitIndex][slot] = 0;
        }
    }

    /**
     * Stores one int as a single 4-byte record in store "sms". Any failure is ignored.
     */
    public static void saveSmsState(int value) {
        try {
            // Opening with create=true and closing at once makes sure the store exists. Auth mode
            // 0 is private, and writable=false keeps other suites out.
            RecordStore.openRecordStore("sms", true, 0, false).closeRecordStore();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(
                    byteArrayOutputStream);
            dataOutputStream.writeInt(value);
            RecordStore recordStore = RecordStore.openRecordStore("sms",
                    true, 0, false);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            // Assumes record 1 exists whenever the store has any records. The first record added
            // to a new store gets id 1.
            if (recordStore.getNumRecords() > 0) {
                recordStore.setRecord(1, bytes, 0, bytes.length);
            } else {
                recordStore.addRecord(bytes, 0, bytes.length);
            }
            recordStore.closeRecordStore();
            byteArrayOutputStream.close();
            dataOutputStream.close();
        } catch (Exception _ex) {
        }
    }

    /**
     * Returns 0 when the store is empty or anything fails. Opening with create=true makes an empty
     * store if none exists.
     */
    public static int loadSmsState() {
        int value = 0;
        try {
            RecordStore recordStore = RecordStore.openRecordStore("sms",
                    true);
            if (recordStore.getNumRecords() <= 0) {
                recordStore.closeRecordStore();
                return 0;
            }
            byte[] bytes = recordStore.getRecord(1);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    bytes);
            DataInputStream dataInputStream = new DataInputStream(
                    byteArrayInputStream);
            value = dataInputStream.readInt();
            dataInputStream.close();
            dataInputStream = null;
            byteArrayInputStream = null;
            recordStore.closeRecordStore();
            recordStore = null;
        } catch (Exception _ex) {
        }
        return value;
    }

    /**
     * Same single-int record layout as saveSmsState, kept in store "date".
     */
    public static void saveDate(int date) {
        try {
            RecordStore.openRecordStore("date", true, 0, false).closeRecordStore();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeInt(date);
            RecordStore r = RecordStore.openRecordStore("date", true, 0, false);
            byte[] b = bos.toByteArray();
            if (r.getNumRecords() > 0) {
                r.setRecord(1, b, 0, b.length);
            } else {
                r.addRecord(b, 0, b.length);
            }
            r.closeRecordStore();
            bos.close();
            dos.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Returns 0 if nothing was saved or the read fails.
     */
    public static int loadDate() {
        int date = 0;
        try {
            RecordStore r = RecordStore.openRecordStore("date", true);
            if (r.getNumRecords() <= 0) {
                r.closeRecordStore();
                return 0;
            }
            byte[] b = r.getRecord(1);
            ByteArrayInputStream bis = new ByteArrayInputStream(b);
            DataInputStream dis = new DataInputStream(bis);
            date = dis.readInt();
            dis.close();
            dis = null;
            bis = null;
            r.closeRecordStore();
            r = null;
        } catch (Exception ex) {
        }
        return date;
    }

    /**
     * Same single-int record layout, kept in store "datenum".
     */
    public static void saveDateNum(int num) {
        try {
            RecordStore.openRecordStore("datenum", true, 0, false).closeRecordStore();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(
                    byteArrayOutputStream);
            dataOutputStream.writeInt(num);
            RecordStore recordStore = RecordStore.openRecordStore("datenum",
                    true, 0, false);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            if (recordStore.getNumRecords() > 0) {
                recordStore.setRecord(1, bytes, 0, bytes.length);
            } else {
                recordStore.addRecord(bytes, 0, bytes.length);
            }
            recordStore.closeRecordStore();
            byteArrayOutputStream.close();
            dataOutputStream.close();
        } catch (Exception _ex) {
        }
    }

    /**
     * Returns 0 if nothing was saved or the read fails.
     */
    public static int loadDateNum() {
        int num = 0;
        try {
            RecordStore recordStore = RecordStore.openRecordStore("datenum",
                    true);
            if (recordStore.getNumRecords() <= 0) {
                recordStore.closeRecordStore();
                return 0;
            }
            byte[] bytes = recordStore.getRecord(1);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    bytes);
            DataInputStream dataInputStream = new DataInputStream(
                    byteArrayInputStream);
            num = dataInputStream.readInt();
            dataInputStream.close();
            dataInputStream = null;
            byteArrayInputStream = null;
            recordStore.closeRecordStore();
            recordStore = null;
        } catch (Exception _ex) {
        }
        return num;
    }
}
