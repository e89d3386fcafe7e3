/*
 * Works out one side's attack for a battle turn in shared GameScreen state, rolls forged item
 * stats and cleared equipment slots, and stores single int values in record stores. prepareBattle
 * and applySkillEffects read and write GameScreen's static arrays and flags, and take each random
 * branch through GameCanvas.rollChance, so what they leave behind is what later readers of those
 * fields see. The record-store methods pair up by store name: "sms" is written by try_ and read by
 * if_, "date" by if__2 and a(), and "datenum" by a(int) and do__2. Each write makes sure the store
 * exists, encodes one int, then overwrites record 1 or adds it. Each read returns 0 when the store
 * has no records or an exception comes before the int is read.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

public class m extends Canvas implements Runnable {
   static final String silverLowMessage = "\u94f6\u5b50\u4e0d\u8db3\uff0c\u65e0\u6cd5\u4f7f\u7528\u6b64\u6280\u80fd\uff01";
   static byte[] rawBytes;
   static int baseLimitB;
   public static String[] hintLabels;
   static String[] attributeLabels;
   static int[][] skillCostTable;
   /**
    * Indexed [n-1][row][column] by applySkillEffects: row 0 holds a chance and four stat values,
    * and rows 1 to 5 each hold a chance, a modulus and an offset.
    */
   static int[][][] forgeTable;
   /**
    * Indexed [n-1][k] by applySkillEffects, with four chances tried in order for slot counts 4, 3,
    * 2 and 1.
    */
   static int[][] slotChanceTable;
   private static String[] _BB;
   private static long _c;
   private int _l;
   private static int _DD0 = -1757983097;
   private static int _DD8 = -1620181059;

   static void applyNormalAttack(int tick) {
   }

   /**
    * Group 1 fills slot targetIndex from playerDefense, monsterAttack and the monsterSkillChances. Any
    * other group fills slot playerTurnTarget from enemyDefense, playerAttack and the unitSkillChances
    * row of activeIndices[0]. Both first clear the three slots of missFlags, playerHpResults and
    * monsterHpResults.
    */
   static void prepareBattle(int group) {
      GameScreen.passFlag = false;
      // Clearing all three slots first means any slot the chosen branch does not write reads as
      // false or 0, not as an earlier turn's value.
      boolean[] flags = GameScreen.missFlags;
      GameScreen.missFlags[2] = false;
      flags[1] = false;
      flags[0] = false;
      int[] playerHpResults = GameScreen.playerHpResults;
      GameScreen.playerHpResults[2] = 0;
      playerHpResults[1] = 0;
      playerHpResults[0] = 0;
      int[] monsterHpResults = GameScreen.monsterHpResults;
      GameScreen.monsterHpResults[2] = 0;
      monsterHpResults[1] = 0;
      monsterHpResults[0] = 0;
      if (group == 1) {
         // Each playerDefense is rebuilt from its base every call, so buffs never pile up across
         // turns, and a defense buff of zero or less is left out.
         for (int i = 0; i < GameScreen.playerUnits.length; i++) {
            GameScreen.playerDefense[i] = GameScreen.playerBaseDefense[i];
            if (GameScreen.playerUnits[i].statusEffects[GameScreen.defenseBuffIndex][1] > 0) {
               GameScreen.playerDefense[i] += GameScreen.playerUnits[i].statusEffects[GameScreen.defenseBuffIndex][1];
            }
         }

         // The attacker is the enemy at activeOrder[0], and its attack buff is added whatever its
         // sign, unlike the player defense buff above.
         GameScreen.monsterAttack = GameScreen.enemyUnits[GameScreen.activeOrder[0]].attackPower + GameScreen.enemyUnits[GameScreen.activeOrder[0]].statusEffects[GameScreen.attackBuffIndex][1];
         if (GameCanvas.rollChance(GameScreen.monsterSkillChances[4])) {
            GameScreen.playerDefense[GameScreen.targetIndex] = 0;
            GameScreen.monsterIgnoresDefense = true;
         } else {
            GameScreen.monsterIgnoresDefense = false;
         }

         // The crit chance is monsterSkillChances[5] plus the attacker's critRate, and a crit
         // doubles monsterAttack, for example 30 to 60.
         if (GameCanvas.rollChance(GameScreen.monsterSkillChances[5] + GameScreen.enemyUnits[GameScreen.activeOrder[0]].critRate)) {
            GameScreen.monsterCrit = true;
            GameScreen.monsterAttack *= 2;
         } else {
            GameScreen.monsterCrit = false;
         }

         if (GameCanvas.rollChance(GameScreen.monsterSkillChances[1])) {
            GameScreen.playerStunned = true;
         } else {
            GameScreen.playerStunned = false;
         }

         try {
            // Must run after playerDefense[targetIndex] may be zeroed and monsterAttack doubled above,
            // since both feed this difference.
            GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.monsterAttack - GameScreen.playerDefense[GameScreen.targetIndex];
            // A guarding target halves the damage by integer division, for example 45 becomes 22.
            if (GameScreen.guardFlags[GameScreen.targetIndex]) {
               GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.monsterHpResults[GameScreen.targetIndex] / 2;
            }

            // A result of zero or less, including a 1 halved to 0, becomes a random 1 to 10, since
            // Math.abs of nextInt() % 10 lies in 0..9.
            if (GameScreen.monsterHpResults[GameScreen.targetIndex] <= 0) {
               GameScreen.monsterHpResults[GameScreen.targetIndex] = Math.abs(GameScreen.random.nextInt() % 10) + 1;
            }
         } catch (Exception e) {
         }

         // Poison writes a turn count of 5 into column 0 of the target's STATE_POISON entry and a
         // strength into column 1.
         if (GameCanvas.rollChance(GameScreen.monsterSkillChances[0])) {
            GameScreen.playerPoisoned = true;
            GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][0] = 5;
            // Uses monsterAttack after any doubling, for example 40 gives 10.
            GameScreen.playerUnits[GameScreen.targetIndex].statusEffects[GameScreen.STATE_POISON][1] = GameScreen.monsterAttack >> 2;
         } else {
            GameScreen.playerPoisoned = false;
         }

         if (GameCanvas.rollChance(GameScreen.monsterSkillChances[3])) {
            try {
               // A zero divisor throws before the store, so monsterHpResults keeps its earlier value,
               // splashHit stays unchanged and the three slots are not copied.
               GameScreen.monsterHpResults[GameScreen.targetIndex] = GameScreen.monsterHpResults[GameScreen.targetIndex] / GameCanvas.tableValueByLevel(3, GameScreen.casterLevel);
               // Copies the reduced damage to every player slot, so with 60 and a table value of 3
               // each of the three slots gets 20.
               GameScreen.monsterHpResults[0] = GameScreen.monsterHpResults[GameScreen.targetIndex];
               GameScreen.monsterHpResults[1] = GameScreen.monsterHpResults[0];
               GameScreen.monsterHpResults[2] = GameScreen.monsterHpResults[1];
               GameScreen.splashHit = true;
               GameScreen.splashHit = true;
            } catch (Exception e) {
            }
         } else {
            GameScreen.splashHit = false;
         }

         if (GameCanvas.rollChance(GameScreen.monsterSkillChances[2])) {
            // Reads the target's damage after any splash division, for example 30 over a table
            // value of 3 drains 10.
            GameScreen.enemyHpDrain = GameScreen.monsterHpResults[GameScreen.targetIndex] / GameCanvas.tableValueByLevel(2, GameScreen.casterLevel);
            GameScreen.enemyDrainsHp = true;
         } else {
            GameScreen.enemyDrainsHp = false;
         }

         if (GameCanvas.rollChance(GameScreen.monsterSkillChances[6])) {
            // The MP drain is a flat table value for casterLevel, not taken from the damage.
            GameScreen.enemyMpDrain = GameCanvas.tableValueByLevel(6, GameScreen.casterLevel);
            // Capped so heroMp[targetIndex] never drops below zero when it starts non-negative.
            if (GameScreen.enemyMpDrain > GameScreen.heroMp[GameScreen.targetIndex]) {
               GameScreen.enemyMpDrain = GameScreen.heroMp[GameScreen.targetIndex];
            }

            GameScreen.heroMp[GameScreen.targetIndex] -= GameScreen.enemyMpDrain;
            GameScreen.enemyDrainsMp = true;
         } else {
            GameScreen.enemyDrainsMp = false;
         }
      } else {
         // Enemy defense is rebuilt each call from base defense plus the buff, whatever the buff's
         // sign.
         for (int i = 0; i < GameScreen.enemyUnits.length; i++) {
            GameScreen.enemyDefense[i] = GameScreen.enemyUnits[i].defense + GameScreen.enemyUnits[i].statusEffects[GameScreen.defenseBuffIndex][1];
         }

         // The attacker is playerUnits[activeIndices[0]], and its heroId picks the row of
         // unitAttack, unitSkillChances and unitCritBonus and the GameCanvas lookups below.
         GameScreen.playerAttack = GameScreen.unitAttack[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId] + GameScreen.playerUnits[GameScreen.activeIndices[0]].statusEffects[GameScreen.attackBuffIndex][1];
         if (GameCanvas.rollChance(GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][4])) {
            GameScreen.playerIgnoresDefense = true;
            // Zeroing enemyDefense[playerTurnTarget] has to come before playerHpResults[playerTurnTarget] is
            // computed from it below.
            GameScreen.enemyDefense[GameScreen.playerTurnTarget] = 0;
         } else {
            GameScreen.playerIgnoresDefense = false;
         }

         // The chance is column 5 plus unitCritBonus times 100, for example 5 and 2 give 205, and
         // a crit multiplies playerAttack by lookupTableValue(heroId, 5, -1).
         if (GameCanvas.rollChance(GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][5] + GameScreen.unitCritBonus[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId] * 100)) {
            GameScreen.playerCrit = true;
            GameScreen.playerAttack *= GameCanvas.lookupTableValue(GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId, 5, -1);
         } else {
            GameScreen.playerCrit = false;
         }

         if (GameCanvas.rollChance(GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][1])) {
            // Stun writes 2 into column 0 of the target's STATE_STUN entry.
            GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_STUN][0] = 2;
            GameScreen.enemyStunned = true;
         } else {
            GameScreen.enemyStunned = false;
         }

         // Poison strength is a quarter of playerAttack after any crit multiplier, for example 80
         // gives 20.
         if (GameCanvas.rollChance(GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][0])) {
            GameScreen.enemyPoisoned = true;
            GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_POISON][0] = 5;
            GameScreen.enemyUnits[GameScreen.playerTurnTarget].statusEffects[GameScreen.STATE_POISON][1] = GameScreen.playerAttack >> 2;
         } else {
            GameScreen.enemyPoisoned = false;
         }

         // Damage comes after defense may have been zeroed and attack multiplied, and a result of
         // zero or less becomes a random 1 or 2.
         GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.playerAttack - GameScreen.enemyDefense[GameScreen.playerTurnTarget];
         if (GameScreen.playerHpResults[GameScreen.playerTurnTarget] <= 0) {
            GameScreen.playerHpResults[GameScreen.playerTurnTarget] = Math.abs(GameScreen.random.nextInt() % 2) + 1;
         }

         // Splash divides the target's damage by lookupTableValue(heroId, 3, -1) and copies it to
         // all three enemy slots. It sets splashHit as well as playerSplashHit, but a failed roll
         // clears only playerSplashHit.
         if (GameCanvas.rollChance(GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][3])) {
            GameScreen.playerHpResults[GameScreen.playerTurnTarget] = GameScreen.playerHpResults[GameScreen.playerTurnTarget] / GameCanvas.lookupTableValue(GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId, 3, -1);
            GameScreen.playerHpResults[0] = GameScreen.playerHpResults[GameScreen.playerTurnTarget];
            GameScreen.playerHpResults[1] = GameScreen.playerHpResults[GameScreen.playerTurnTarget];
            GameScreen.playerHpResults[2] = GameScreen.playerHpResults[GameScreen.playerTurnTarget];
            GameScreen.splashHit = true;
            GameScreen.playerSplashHit = true;
         } else {
            GameScreen.playerSplashHit = false;
         }

         // Unlike group 1, HP and MP drain are not rolled here: a positive value in column 2 or 6
         // always applies.
         if (GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][2] > 0) {
            // Per ten-thousand of playerAttack, for example playerAttack 200 with 500 gives 10.
            GameScreen.playerHpDrain = GameScreen.playerAttack * GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][2] / 10000;
            GameScreen.playerDrainsHp = true;
         } else {
            GameScreen.playerDrainsHp = false;
         }

         if (GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][6] > 0) {
            // Scales with playerAttack squared, for example playerAttack 100 with 300 gives 300.
            GameScreen.playerMpDrain = GameScreen.playerAttack * GameScreen.playerAttack * GameScreen.unitSkillChances[GameScreen.playerUnits[GameScreen.activeIndices[0]].heroId][6] / 10000;
            // Capped at the remaining baseMp so it never goes below zero.
            if (GameScreen.playerMpDrain > GameScreen.enemyUnits[GameScreen.playerTurnTarget].baseMp) {
               GameScreen.playerMpDrain = GameScreen.enemyUnits[GameScreen.playerTurnTarget].baseMp;
            }

            GameScreen.enemyUnits[GameScreen.playerTurnTarget].baseMp -= GameScreen.playerMpDrain;
            GameScreen.playerDrainsMp = true;
         } else {
            GameScreen.playerDrainsMp = false;
         }
      }
   }

   /**
    * n is 1-based into forgeTable and slotChanceTable. The first row whose chance passes decides,
    * and later rows are not tried.
    */
   static void applySkillEffects(int entry, int n) {
      // Stays 0 when no row passes, and column 2 of itemStats is then written as 0 below.
      int forgeValue = 0;
      // Row 0 copies four stat values straight into columns 2, 3, 6 and 7 of itemStats[entry].
      if (GameCanvas.rollChance(forgeTable[n - 1][0][0])) {
         GameScreen.itemStats[entry][2] = forgeTable[n - 1][0][1];
         GameScreen.itemStats[entry][3] = forgeTable[n - 1][0][2];
         GameScreen.itemStats[entry][6] = forgeTable[n - 1][0][3];
         GameScreen.itemStats[entry][7] = forgeTable[n - 1][0][4];
         forgeValue = -100;
      } else if (GameCanvas.rollChance(forgeTable[n - 1][1][0])) {
         // Rows 1 to 5 give a value from offset to offset plus modulus minus 1, for example
         // modulus 10 with offset 5 gives 5 to 14.
         forgeValue = Math.abs(GameScreen.random.nextInt() % forgeTable[n - 1][1][1]) + forgeTable[n - 1][1][2];
      } else if (GameCanvas.rollChance(forgeTable[n - 1][2][0])) {
         forgeValue = Math.abs(GameScreen.random.nextInt() % forgeTable[n - 1][2][1]) + forgeTable[n - 1][2][2];
      } else if (GameCanvas.rollChance(forgeTable[n - 1][3][0])) {
         forgeValue = Math.abs(GameScreen.random.nextInt() % forgeTable[n - 1][3][1]) + forgeTable[n - 1][3][2];
      } else if (GameCanvas.rollChance(forgeTable[n - 1][4][0])) {
         forgeValue = Math.abs(GameScreen.random.nextInt() % forgeTable[n - 1][4][1]) + forgeTable[n - 1][4][2];
      } else if (GameCanvas.rollChance(forgeTable[n - 1][5][0])) {
         forgeValue = Math.abs(GameScreen.random.nextInt() % forgeTable[n - 1][5][1]) + forgeTable[n - 1][5][2];
      }

      // -100 marks that the first entry already filled in the values
      if (forgeValue != -100) {
         GameScreen.itemStats[entry][2] = forgeValue;
      }

      // Counts are tried from most cleared slots down, and if no chance passes the count stays 0.
      int count = 0;
      if (GameCanvas.rollChance(slotChanceTable[n - 1][0])) {
         count = 4;
      } else if (GameCanvas.rollChance(slotChanceTable[n - 1][1])) {
         count = 3;
      } else if (GameCanvas.rollChance(slotChanceTable[n - 1][2])) {
         count = 2;
      } else if (GameCanvas.rollChance(slotChanceTable[n - 1][3])) {
         count = 1;
      }

      // Starts at 1, so equipSlots[entry][0] is never cleared. Count 4 clears 1..3, while count 0
      // or 1 clears nothing.
      for (int j = 1; j < count; j++) {
         GameScreen.equipSlots[entry][j] = 0;
      }
   }

   public static void try_(int data) {
      try {
         // Opening with create and closing at once makes sure the store exists before it is opened
         // again for the write.
         RecordStore.openRecordStore("sms", true, 0, false).closeRecordStore();
         // DataOutputStream writes the int as four big-endian bytes, the layout if_ reads back.
         ByteArrayOutputStream buffer = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(buffer);
         out.writeInt(data);
         RecordStore store = RecordStore.openRecordStore("sms", true, 0, false);
         byte[] bytes = buffer.toByteArray();
         // The store keeps a single record: if it has any records, record 1 is overwritten; if it
         // is empty, the first record is added.
         if (store.getNumRecords() > 0) {
            store.setRecord(1, bytes, 0, bytes.length);
         } else {
            store.addRecord(bytes, 0, bytes.length);
         }

         store.closeRecordStore();
         buffer.close();
         out.close();
      } catch (Exception e) {
      }
   }

   public static int if_() {
      RecordStore store = null;
      int value = 0;

      try {
         // The two-argument open creates the store if it is absent, so a first read finds no
         // records and returns 0.
         store = RecordStore.openRecordStore("sms", true);
         if (store.getNumRecords() <= 0) {
            store.closeRecordStore();
            return 0;
         }

         // Only the first four bytes of record 1 are read as an int, matching what try_ writes.
         byte[] data = store.getRecord(1);
         ByteArrayInputStream buffer = new ByteArrayInputStream(data);
         DataInputStream in = new DataInputStream(buffer);
         value = in.readInt();
         in.close();
         buffer = null;
         in = null;
         store.closeRecordStore();
         store = null;
      } catch (Exception e) {
      }

      // Still 0 if an exception is thrown before readInt returns.
      return value;
   }

   public static void if__2(int data) {
      try {
         // Same write sequence as try_, but for the "date" store that a() reads.
         RecordStore.openRecordStore("date", true, 0, false).closeRecordStore();
         ByteArrayOutputStream buffer = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(buffer);
         out.writeInt(data);
         RecordStore store = RecordStore.openRecordStore("date", true, 0, false);
         byte[] bytes = buffer.toByteArray();
         if (store.getNumRecords() > 0) {
            store.setRecord(1, bytes, 0, bytes.length);
         } else {
            store.addRecord(bytes, 0, bytes.length);
         }

         store.closeRecordStore();
         buffer.close();
         out.close();
      } catch (Exception e) {
      }
   }

   public static int a() {
      // integrity check; gives 0 when it fails
      if (_DD8 != _l(_BB[8]) - _c) {
         return 0;
      }
      RecordStore store = null;
      int value = 0;

      try {
         // Reads the int that if__2 wrote to record 1 of "date", or 0 if the store is empty.
         store = RecordStore.openRecordStore("date", true);
         if (store.getNumRecords() <= 0) {
            store.closeRecordStore();
            return 0;
         }

         byte[] data = store.getRecord(1);
         ByteArrayInputStream buffer = new ByteArrayInputStream(data);
         DataInputStream in = new DataInputStream(buffer);
         value = in.readInt();
         in.close();
         buffer = null;
         in = null;
         store.closeRecordStore();
         store = null;
      } catch (Exception e) {
      }

      return value;
   }

   public static void a(int data) {
      // integrity check; nothing is saved when it fails
      if (_DD0 != _l(_BB[0]) - _c) {
         return;
      }
      try {
         // Same write sequence as try_, but for the "datenum" store that do__2 reads.
         RecordStore.openRecordStore("datenum", true, 0, false).closeRecordStore();
         ByteArrayOutputStream buffer = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(buffer);
         out.writeInt(data);
         RecordStore store = RecordStore.openRecordStore("datenum", true, 0, false);
         byte[] bytes = buffer.toByteArray();
         if (store.getNumRecords() > 0) {
            store.setRecord(1, bytes, 0, bytes.length);
         } else {
            store.addRecord(bytes, 0, bytes.length);
         }

         store.closeRecordStore();
         buffer.close();
         out.close();
      } catch (Exception e) {
      }
   }

   public static int do__2() {
      RecordStore store = null;
      int value = 0;

      try {
         // Reads the int that a(int) wrote to record 1 of "datenum", or 0 if the store is empty.
         store = RecordStore.openRecordStore("datenum", true);
         if (store.getNumRecords() <= 0) {
            store.closeRecordStore();
            return 0;
         }

         byte[] data = store.getRecord(1);
         ByteArrayInputStream buffer = new ByteArrayInputStream(data);
         DataInputStream in = new DataInputStream(buffer);
         value = in.readInt();
         in.close();
         buffer = null;
         in = null;
         store.closeRecordStore();
         store = null;
      } catch (Exception e) {
      }

      return value;
   }

}
