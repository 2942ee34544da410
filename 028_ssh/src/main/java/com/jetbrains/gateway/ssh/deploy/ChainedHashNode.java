package com.jetbrains.gateway.ssh.deploy;

import java.util.ArrayList;
import java.util.Vector;

public class ChainedHashNode implements HashNode {
  private static int maxDepth = 17;
  private static int seed = 51;
  static int[] shiftTable;
  private static int cursor = 2 * 64;//128
  private static Vector pending;
  private static ArrayList keys;
  private static Object lock;
  private HashNode next;
  private int[] shifts;
  private long[] masks;
  private long bits = 0;
  private long offset = 0;
  private static long[] bitValues = new long[64];
  private static int registrySize = 0;

  static {
    long b = 1;
    // bitValues[i] holds 1L << i for i = 0..63.
    for (int i = 0; i < 64; i++) {
      bitValues[i] = b;
      b = b << 1;
    }
    lock = new Object();
    pending = new Vector();
    keys = new ArrayList();
    populateRegistry();
    registrySize = keys.size();
    rebuildIndex();
  }

  public static Object getLock() {
    return lock;
  }

  public static HashNode join(long keyA, long keyB, Object keyMat) {
    // The ready flag is set before resolve runs, so resolve sees the state that matches keyA.
    ConstantTable.setReady(keyA > 0);
    HashNode nd = ConstantTable.resolve(create(keyA), create(keyB));
    if (keyMat != null) pending.add(keyMat);
    return nd;
  }

  static HashNode getOrCreate(long keyMat) {
    // Takes bits 51..63 of the spread key, so pos is between 0 and 8191.
    int pos = (int) spreadBits(keyMat, seed, 63, shiftTable, bitValues);
    // Positions below registrySize return the stored node instead of making a new one, so
    // registrySize must match the sorted part of keys.
    if (pos < registrySize) return (HashNode) keys.get(pos);
    // Every 128 entries, nodes created after this point hold a separate copy of the table, so a
    // later in-place change to shiftTable does not reach them.
    if ((keys.size() % cursor) == 0) {
      shiftTable = shiftTable.clone();
    }
    ChainedHashNode node = new ChainedHashNode(keyMat);
    keys.add(node);
    return node;
  }

  private static HashNode create(long a) {
    return new ChainedHashNode(a);
  }

  static void refresh(ConstantTable resBag) {
    // The registry bound is moved before re-sorting, so lookups stop at the new size.
    registrySize = keys.size();
    rebuildIndex();
    resBag.activate();
  }

  static void initTables(ConstantTable resBag) {
    rebuildIndex();

    int[] shiftBits = new int[64];

    shiftBits[0] = -54;
    shiftBits[1] = -20;
    shiftBits[2] = -21;
    shiftBits[3] = -30;

    shiftBits[4] = -15;
    shiftBits[5] = -2;
    shiftBits[6] = -18;
    shiftBits[7] = 2;

    shiftBits[8] = -22;
    shiftBits[9] = -52;
    shiftBits[10] = -45;
    shiftBits[11] = -7;

    shiftBits[12] = -20;
    shiftBits[13] = -46;
    shiftBits[14] = -13;
    shiftBits[15] = -7;

    shiftBits[16] = -46;
    shiftBits[17] = -39;
    shiftBits[18] = 7;
    shiftBits[19] = 15;

    shiftBits[20] = -8;
    shiftBits[21] = 20;
    shiftBits[22] = 7;
    shiftBits[23] = 21;

    shiftBits[24] = 18;
    shiftBits[25] = -32;
    shiftBits[26] = -22;
    shiftBits[27] = 13;

    shiftBits[28] = 8;
    shiftBits[29] = -12;
    shiftBits[30] = 22;
    shiftBits[31] = -15;

    shiftBits[32] = 20;
    shiftBits[33] = 30;
    shiftBits[34] = -19;
    shiftBits[35] = -8;

    shiftBits[36] = -16;
    shiftBits[37] = -1;
    shiftBits[38] = 1;
    shiftBits[39] = -11;

    shiftBits[40] = -4;
    shiftBits[41] = 12;
    shiftBits[42] = -5;
    shiftBits[43] = 8;

    shiftBits[44] = 4;
    shiftBits[45] = -4;
    shiftBits[46] = 15;
    shiftBits[47] = 5;

    shiftBits[48] = 22;
    shiftBits[49] = 4;
    shiftBits[50] = 11;
    shiftBits[51] = -12;

    shiftBits[52] = 16;
    shiftBits[53] = 19;
    shiftBits[54] = 54;
    shiftBits[55] = 45;

    shiftBits[56] = 39;
    shiftBits[57] = 32;
    shiftBits[58] = -2;
    shiftBits[59] = 46;

    shiftBits[60] = 2;
    shiftBits[61] = 52;
    shiftBits[62] = 46;
    shiftBits[63] = 12;

    shiftTable = shiftBits;

    resBag.reset();
  }

  private ChainedHashNode(long keyMat) {
    this.bits = keyMat;
    this.shifts = shiftTable;
    this.masks = bitValues;
  }

  public long mix(long magic) {
    // The signature is read before bits changes, so it reflects the state before this mix.
    long sig = extractBits(8, 55);
    this.bits ^= magic ^ this.offset;
    // The same magic value goes down the whole chain. Each node also XORs in its own offset.
    if (this.next != null) this.next.mix(magic);
    return sig;
  }

  public void setOffset(long offset) {
    this.offset = offset;
  }

  public void link(HashNode node) {
    // Appends to the end of the chain. This only stops a node from linking directly to itself, not
    // a longer cycle.
    if (this == node) return;
    if (this.next == null) this.next = node;
    else this.next.link(node);
  }

  @Override
  public int hashCode() {
    // Uses the low 8 bits, which are a subset of the 56 bits that equals compares, so equal nodes
    // always share a hash.
    return (int) this.extractLow(8);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (other instanceof ChainedHashNode) return this.extractLow(56) == ((ChainedHashNode) other).extractLow(56);
    return false;
  }

  public boolean isBefore(HashNode other) {
    if (this == other) return true;
    if (other instanceof ChainedHashNode)
      return this.extractBits(56, 63) - ((ChainedHashNode) other).extractBits(56, 63) <= 0;
    return true;
  }

  public int[] getShifts() {
    return shifts;
  }

  private long extractLow(int len) {
    return extractBits(0, len - 1);
  }

  private long extractBits(int sta, int stp) {
    return spreadBits(bits, sta, stp, shifts, masks);
  }

  // Moves each set bit of input by its entry in the shift table, then keeps bits sta..stp
  private static long spreadBits(long input, int sta, int stp, int[] shifts, long[] masks) {
    long ret = 0;
    int len = shifts.length;
    for (int i = 0; i < len; i++) {
      long map = input & bitValues[i];
      int shift = shifts[i];
      if (map != 0) {
        if (shift > 0) map = map >>> shift;
        else if (shift < 0) map = map << 1 + (~shift);
        ret |= map;
      }
    }
    int rem;
    // These two shifts keep bits sta..stp and move them down to bit 0. For sta=8 and stp=55, the
    // value goes left by 8 and then right by 16, so it holds 48 bits.
    rem = 64 - 1 - stp;
    if (rem > 0) ret <<= rem;
    rem = sta + 64 - 1 - stp;
    if (rem > 0) ret >>>= rem;
    return ret;
  }

  private static void rebuildIndex() {
    mergeSort(0, keys.size() - 1, keys, new ArrayList(keys), 0);
  }

  // Recursion stops below maxDepth; deeper ranges are only merged
  private static void mergeSort(int sta, int stp, ArrayList dest, ArrayList src, int iter) {
    if (sta < stp) {
      int mid = sta + (stp - sta) / 2;
      iter++;
      if (iter < maxDepth) {
        mergeSort(sta, mid, dest, src, iter);
        mergeSort(mid + 1, stp, dest, src, iter);
      }
      merge(sta, mid, stp, dest, src);
    }
  }

  private static void merge(int sta, int mid, int stp, ArrayList dest, ArrayList src) {
    int a = sta;
    int b = mid + 1;
    for (int i = sta; i <= stp; i++) {
      src.set(i, dest.get(i));
    }
    // The left tail is copied below. Any remaining right-half entries already sit in their final
    // slots in dest.
    while (a <= mid && b <= stp) {
      if (((HashNode) src.get(a)).isBefore(((HashNode) src.get(b)))) {
        dest.set(sta, src.get(a++));
      } else {
        dest.set(sta, src.get(b++));
      }
      sta++;
    }
    while (a <= mid) {
      dest.set(sta, src.get(a++));
      sta++;
    }
  }
}
