import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

public class m extends Canvas implements Runnable {
   static final String a = "\u94f6\u5b50\u4e0d\u8db3\uff0c\u65e0\u6cd5\u4f7f\u7528\u6b64\u6280\u80fd\uff01";
   static byte[] m;
   static int try_;
   public static String[] if_;
   static String[] new_;
   static int[][] for_;
   static int[][][] else_;
   static int[][] char_;
   private static String[] _BB;
   private static long _c;
   private int _l;
   private static int _DD0 = -1757983097;
   private static int _DD8 = -1620181059;

   static void for_(int tick) {
   }

   /**
    * Group 1 fills slot aI from fs, cj and the jK chances. Any other group fills slot cb from a6,
    * gS and the dI row of jU[0]. Both first clear the three slots of jm, ge and a8.
    */
   static void new_(int group) {
      g.gR = false;
      boolean[] flags = g.jm;
      g.jm[2] = false;
      flags[1] = false;
      flags[0] = false;
      int[] geValues = g.ge;
      g.ge[2] = 0;
      geValues[1] = 0;
      geValues[0] = 0;
      int[] aValues = g.a8;
      g.a8[2] = 0;
      aValues[1] = 0;
      aValues[0] = 0;
      if (group == 1) {
         for (int i = 0; i < g.bJ.length; i++) {
            g.fs[i] = g.iG[i];
            if (g.bJ[i].aj[g.er][1] > 0) {
               g.fs[i] += g.bJ[i].aj[g.er][1];
            }
         }

         g.cj = g.in[g.bx[0]].M + g.in[g.bx[0]].aj[g.lg][1];
         if (k.if__3(g.jK[4])) {
            g.fs[g.aI] = 0;
            g.jh = true;
         } else {
            g.jh = false;
         }

         if (k.if__3(g.jK[5] + g.in[g.bx[0]].aA)) {
            g.k1 = true;
            g.cj *= 2;
         } else {
            g.k1 = false;
         }

         if (k.if__3(g.jK[1])) {
            g.e6 = true;
         } else {
            g.e6 = false;
         }

         try {
            // Must run after fs[aI] may be zeroed and cj doubled above, since both feed this
            // difference.
            g.a8[g.aI] = g.cj - g.fs[g.aI];
            if (g.cp[g.aI]) {
               g.a8[g.aI] = g.a8[g.aI] / 2;
            }

            if (g.a8[g.aI] <= 0) {
               // Taking the remainder before Math.abs keeps the value in 1..10, so a hit never
               // does zero or negative damage.
               g.a8[g.aI] = Math.abs(g.dw.nextInt() % 10) + 1;
            }
         } catch (Exception e) {
         }

         if (k.if__3(g.jK[0])) {
            g.j2 = true;
            g.bJ[g.aI].aj[g.gp][0] = 5;
            // Uses cj after any doubling, for example 40 gives 10.
            g.bJ[g.aI].aj[g.gp][1] = g.cj >> 2;
         } else {
            g.j2 = false;
         }

         if (k.if__3(g.jK[3])) {
            try {
               // A zero divisor throws before the store, so a8 keeps its earlier value, a5 stays
               // unchanged and the three slots are not copied.
               g.a8[g.aI] = g.a8[g.aI] / k.a(3, g.eA);
               g.a8[0] = g.a8[g.aI];
               g.a8[1] = g.a8[0];
               g.a8[2] = g.a8[1];
               g.a5 = true;
               g.a5 = true;
            } catch (Exception e) {
            }
         } else {
            g.a5 = false;
         }

         if (k.if__3(g.jK[2])) {
            // Not guarded like the division above, so a zero divisor here propagates out of the
            // method.
            g.ai = g.a8[g.aI] / k.a(2, g.eA);
            g.fl = true;
         } else {
            g.fl = false;
         }

         if (k.if__3(g.jK[6])) {
            g.kl = k.a(6, g.eA);
            // Capped so hL[aI] is never reduced below zero when it starts non-negative.
            if (g.kl > g.hL[g.aI]) {
               g.kl = g.hL[g.aI];
            }

            g.hL[g.aI] -= g.kl;
            g.fr = true;
         } else {
            g.fr = false;
         }
      } else {
         for (int i = 0; i < g.in.length; i++) {
            g.a6[i] = g.in[i].Q + g.in[i].aj[g.er][1];
         }

         g.gS = g.bE[g.bJ[g.jU[0]].az] + g.bJ[g.jU[0]].aj[g.lg][1];
         if (k.if__3(g.dI[g.bJ[g.jU[0]].az][4])) {
            g.i3 = true;
            // Zeroing a6[cb] has to come before ge[cb] is computed from it below.
            g.a6[g.cb] = 0;
         } else {
            g.i3 = false;
         }

         if (k.if__3(g.dI[g.bJ[g.jU[0]].az][5] + g.cd[g.bJ[g.jU[0]].az] * 100)) {
            g.kN = true;
            g.gS *= k.a(g.bJ[g.jU[0]].az, 5, -1);
         } else {
            g.kN = false;
         }

         if (k.if__3(g.dI[g.bJ[g.jU[0]].az][1])) {
            g.in[g.cb].aj[g.kz][0] = 2;
            g.fj = true;
         } else {
            g.fj = false;
         }

         if (k.if__3(g.dI[g.bJ[g.jU[0]].az][0])) {
            g.kj = true;
            g.in[g.cb].aj[g.gp][0] = 5;
            g.in[g.cb].aj[g.gp][1] = g.gS >> 2;
         } else {
            g.kj = false;
         }

         g.ge[g.cb] = g.gS - g.a6[g.cb];
         if (g.ge[g.cb] <= 0) {
            // Falls back to 1..2 when the difference is zero or negative.
            g.ge[g.cb] = Math.abs(g.dw.nextInt() % 2) + 1;
         }

         if (k.if__3(g.dI[g.bJ[g.jU[0]].az][3])) {
            g.ge[g.cb] = g.ge[g.cb] / k.a(g.bJ[g.jU[0]].az, 3, -1);
            g.ge[0] = g.ge[g.cb];
            g.ge[1] = g.ge[g.cb];
            g.ge[2] = g.ge[g.cb];
            g.a5 = true;
            g.gU = true;
         } else {
            g.gU = false;
         }

         if (g.dI[g.bJ[g.jU[0]].az][2] > 0) {
            // Per ten-thousand of gS, for example gS 200 with 500 gives 10.
            g.jw = g.gS * g.dI[g.bJ[g.jU[0]].az][2] / 10000;
            g.e7 = true;
         } else {
            g.e7 = false;
         }

         if (g.dI[g.bJ[g.jU[0]].az][6] > 0) {
            // Scales with gS squared, for example gS 100 with 300 gives 300.
            g.ij = g.gS * g.gS * g.dI[g.bJ[g.jU[0]].az][6] / 10000;
            // Capped at the remaining U so it never goes below zero.
            if (g.ij > g.in[g.cb].U) {
               g.ij = g.in[g.cb].U;
            }

            g.in[g.cb].U -= g.ij;
            g.fd = true;
         } else {
            g.fd = false;
         }
      }
   }

   /**
    * n is 1-based into else_ and char_. The first row whose chance passes decides, and later rows
    * are not tried.
    */
   static void a(int entry, int n) {
      int skillValue = 0;
      if (k.if__3(else_[n - 1][0][0])) {
         g.ce[entry][2] = else_[n - 1][0][1];
         g.ce[entry][3] = else_[n - 1][0][2];
         g.ce[entry][6] = else_[n - 1][0][3];
         g.ce[entry][7] = else_[n - 1][0][4];
         skillValue = -100;
      } else if (k.if__3(else_[n - 1][1][0])) {
         // The modulus row value must be nonzero. The result lies from the offset up to offset
         // plus modulus minus one.
         skillValue = Math.abs(g.dw.nextInt() % else_[n - 1][1][1]) + else_[n - 1][1][2];
      } else if (k.if__3(else_[n - 1][2][0])) {
         skillValue = Math.abs(g.dw.nextInt() % else_[n - 1][2][1]) + else_[n - 1][2][2];
      } else if (k.if__3(else_[n - 1][3][0])) {
         skillValue = Math.abs(g.dw.nextInt() % else_[n - 1][3][1]) + else_[n - 1][3][2];
      } else if (k.if__3(else_[n - 1][4][0])) {
         skillValue = Math.abs(g.dw.nextInt() % else_[n - 1][4][1]) + else_[n - 1][4][2];
      } else if (k.if__3(else_[n - 1][5][0])) {
         skillValue = Math.abs(g.dw.nextInt() % else_[n - 1][5][1]) + else_[n - 1][5][2];
      }

      // -100 marks that the first entry already filled in the values
      if (skillValue != -100) {
         g.ce[entry][2] = skillValue;
      }

      int count = 0;
      if (k.if__3(char_[n - 1][0])) {
         count = 4;
      } else if (k.if__3(char_[n - 1][1])) {
         count = 3;
      } else if (k.if__3(char_[n - 1][2])) {
         count = 2;
      } else if (k.if__3(char_[n - 1][3])) {
         count = 1;
      }

      // Starts at 1, so ig[entry][0] is never cleared. Count 4 clears 1..3, while count 0 or 1
      // clears nothing.
      for (int j = 1; j < count; j++) {
         g.ig[entry][j] = 0;
      }
   }

   /**
    * Keeps one 4-byte big-endian int as record 1. Any failure is swallowed and leaves the stored
    * value as it was.
    */
   public static void try_(int data) {
      try {
         // Opening and closing once makes sure the private store exists before it is reopened for
         // writing.
         RecordStore.openRecordStore("sms", true, 0, false).closeRecordStore();
         ByteArrayOutputStream buffer = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(buffer);
         out.writeInt(data);
         RecordStore store = RecordStore.openRecordStore("sms", true, 0, false);
         byte[] bytes = buffer.toByteArray();
         // Record 1 is assumed to be the first record added, so later saves overwrite it.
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

   /**
    * Returns 0 when the store is empty or when any read fails.
    */
   public static int if_() {
      RecordStore store = null;
      int value = 0;

      try {
         store = RecordStore.openRecordStore("sms", true);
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

   public static void if__2(int data) {
      try {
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

   /**
    * Same layout as the "sms" store, held in the separate "date" store.
    */
   public static int a() {
      // integrity check; gives 0 when it fails
      if (_DD8 != _l(_BB[8]) - _c) {
         return 0;
      }
      RecordStore store = null;
      int value = 0;

      try {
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

   /**
    * Reads the "datenum" int written by a(int), and returns 0 when it is absent or unreadable.
    */
   public static int do__2() {
      RecordStore store = null;
      int value = 0;

      try {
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
