/*
 * Keeps a static registry of chained 64-bit state nodes and derives hashes from each node's state
 * by moving its bits through a shared 64-entry shift table. Static initialisation fills the bit
 * masks, calls initTables and sorts the registry. intern then looks up or appends nodes by an
 * index taken from the permuted value. Each node holds a state, a mask and an optional next node,
 * and nodes keep the keys array current when they were built, so initShifts only affects nodes
 * made afterwards.
 */
package com.jetbrains.gateway.ssh.deploy;

import java.util.ArrayList;
import java.util.Vector;

public class HashChain implements DeployStringSource {
  private long state;
  private int[] shifts;
  private long mask;
  private long[] weights;
  private DeployStringSource next;
  /**
   * Entry i holds 1L << i, filled in the static block.
   */
  private static long[] bitMasks;
  static int[] keys;
  /**
   * Registry of nodes in precedes order after each sortRegistry; intern returns only its first
   * registrySize entries by index.
   */
  private static ArrayList entries;
  private static Vector pending;
  /**
   * Set only at static init and in setup, so nodes appended later by intern cannot be returned by
   * index until the next setup.
   */
  private static int registrySize;
  private static Object lock;
  private static int initialOffset;
  private static int growthInterval;
  private static int maxDepth;

  static {
    initialOffset = 51;
    growthInterval = 128;
    maxDepth = 17;
    bitMasks = new long[64];
    long bit = 1;

    for (int idx = 0; idx < 64; idx++) {
      bitMasks[idx] = bit;
      bit <<= 1;
    }

    lock = new Object();
    pending = new Vector<>();
    entries = new ArrayList<>();

    initTables();

    registrySize = entries.size();
    sortRegistry();
  }

  public static Object getLock() {
    return lock;
  }

  /**
   * Enables the cipher tables only for a positive value, chains two fresh nodes that are not added
   * to the registry, and queues a non-null tag on pending.
   */
  public static DeployStringSource create(long value, long other, Object tag) {
    CipherTables.setEnabled(value > 0);
    DeployStringSource result = CipherTables.chain(newNode(value), newNode(other));
    if (tag != null) {
      pending.add(tag);
    }

    return result;
  }

  static DeployStringSource intern(long value) {
    // Bits 51..63 of the permuted value give an index from 0 to 8191; a permuted value with only
    // bit 52 set yields 2.
    int idx = (int) fold(value, initialOffset, 63, keys, bitMasks);
    if (idx < registrySize) {
      return (DeployStringSource) entries.get(idx);
    }

    // When the registry size is a multiple of 128, zero included, keys becomes a copy, so this
    // node and later ones hold a different array from earlier nodes.
    if (entries.size() % growthInterval == 0) {
      keys = keys.clone();
    }

    HashChain node = new HashChain(value);
    entries.add(node);
    return node;
  }

  private static DeployStringSource newNode(long value) {
    return new HashChain(value);
  }

  static void setup(CipherTables tables) {
    registrySize = entries.size();
    sortRegistry();
    tables.prepare();
  }

  static void initShifts(CipherTables tables) {
    sortRegistry();

    // keys points at the new array before its entries are written; a negative entry moves a bit to
    // a higher position, a positive one to a lower position.
    int[] is = new int[64];
    keys = is;
    is[0] = -53;
    is[1] = -18;
    is[2] = -11;
    is[3] = -18;
    is[4] = -29;
    is[5] = -39;
    is[6] = -6;
    is[7] = -7;
    is[8] = -19;
    is[9] = -30;
    is[10] = -28;
    is[11] = -19;
    is[12] = 6;
    is[13] = 11;
    is[14] = 7;
    is[15] = -26;
    is[16] = -32;
    is[17] = -29;
    is[18] = -11;
    is[19] = 18;
    is[20] = -32;
    is[21] = 18;
    is[22] = -1;
    is[23] = 1;
    is[24] = -38;
    is[25] = -18;
    is[26] = -23;
    is[27] = 19;
    is[28] = -35;
    is[29] = 11;
    is[30] = 19;
    is[31] = -27;
    is[32] = -18;
    is[33] = 29;
    is[34] = -11;
    is[35] = -1;
    is[36] = 1;
    is[37] = -10;
    is[38] = 28;
    is[39] = 30;
    is[40] = -17;
    is[41] = 26;
    is[42] = -19;
    is[43] = 18;
    is[44] = 39;
    is[45] = 11;
    is[46] = 29;
    is[47] = 10;
    is[48] = 32;
    is[49] = 23;
    is[50] = 18;
    is[51] = -9;
    is[52] = 32;
    is[53] = 53;
    is[54] = -2;
    is[55] = -4;
    is[56] = 2;
    is[57] = 17;
    is[58] = 27;
    is[59] = 4;
    is[60] = 9;
    is[61] = 19;
    is[62] = 38;
    is[63] = 35;

    tables.finish();
  }

  private HashChain(long value) {
    this.state = value;
    // Keeps keys by reference rather than copying it.
    this.shifts = keys;
    this.weights = bitMasks;
  }

  public long mix(long value) {
    // Bits 8..55 of the state as it was before this call form the 48-bit result.
    long result = this.hashRange(8, 55);
    // Every node in the chain XORs the same input with its own mask.
    this.state ^= value ^ this.mask;
    if (this.next != null) {
      this.next.mix(value);
    }

    return result;
  }

  public void setMask(long d) {
    this.mask = d;
  }

  public void link(DeployStringSource c) {
    // Appends c at the end of the chain by recursing through next; linking a node to itself does
    // nothing.
    if (this != c) {
      if (this.next == null) {
        this.next = c;
      } else {
        this.next.link(c);
      }
    }
  }

  @Override
  public int hashCode() {
    // Uses only the low 8 permuted bits, so hash codes range over 0..255 and agree with equals,
    // which compares the low 56.
    return (int) this.hashBits(8);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      return other instanceof HashChain ? this.hashBits(56) == ((HashChain) other).hashBits(56) : false;
    }
  }

  public boolean precedes(DeployStringSource other) {
    if (this == other) {
      return true;
    } else {
      // Orders by the top 8 permuted bits; equal keys return true, and any other that is not a
      // HashChain counts as following this one.
      return other instanceof HashChain
          ? this.hashRange(56, 63) - ((HashChain) other).hashRange(56, 63) <= 0
          : true;
    }
  }

  public int[] getShifts() {
    return this.shifts;
  }

  private long hashBits(int bits) {
    return this.hashRange(0, bits - 1);
  }

  private long hashRange(int from, int to) {
    return fold(this.state, from, to, this.shifts, this.weights);
  }

  // Moves every bit of value by its entry in shiftArr, then extracts the bits start..end of the result.
  private static long fold(long value, int start, int end, int[] shiftArr, long[] masks) {
    long result = 0;
    int length = shiftArr.length;

    for (int index = 0; index < length; index++) {
      long bits = value & bitMasks[index];
      int shift = shiftArr[index];
      // Bits that land on the same position are ORed together, so different states can fold to the
      // same value.
      if (bits != 0) {
        if (shift > 0) {
          bits >>>= shift;
        } else if (shift < 0) {
          // ~shift + 1 equals -shift, so an entry of -3 moves bit 5 to bit 8.
          bits <<= ~shift + 1;
        }

        result |= bits;
      }
    }

    int width = 64;
    long bits = result;
    // Shifting left by 63 - end drops bits above end, then the right shift by start + 63 - end
    // brings bit start to position 0; for 8..55 that is 8 left, 16 right, leaving 48 bits.
    int left = width - 1 - end;
    if (left > 0) {
      bits <<= left;
    }

    int right = start + width - 1 - end;
    if (right > 0) {
      bits >>>= right;
    }

    return bits;
  }

  private static void sortRegistry() {
    // The buffer is a same-size copy so merge can set any index; an empty registry gives the range
    // 0..-1 and nothing is done.
    mergeSort(0, entries.size() - 1, entries, new ArrayList(entries), 0);
  }

  // Recursion stops splitting once maxDepth is reached; the range is then only merged.
  private static void mergeSort(int start, int end, ArrayList items, ArrayList buffer, int depth) {
    if (start < end) {
      int mid = start + (end - start) / 2;
      if (++depth < maxDepth) {
        mergeSort(start, mid, items, buffer, depth);
        mergeSort(mid + 1, end, items, buffer, depth);
      }

      merge(start, mid, end, items, buffer);
    }
  }

  private static void merge(int start, int mid, int end, ArrayList items, ArrayList buffer) {
    int leftIdx = start;
    int rightIdx = mid + 1;

    // Both halves are read from this copy, so items can be overwritten during the merge.
    for (int copy = start; copy <= end; copy++) {
      buffer.set(copy, items.get(copy));
    }

    int out = start;
    while (leftIdx <= mid && rightIdx <= end) {
      DeployStringSource chosen;
      // Ties take the left element because precedes returns true on equal keys, which keeps the
      // sort stable.
      if (((DeployStringSource) buffer.get(leftIdx)).precedes((DeployStringSource) buffer.get(rightIdx))) {
        chosen = (DeployStringSource) buffer.get(leftIdx++);
      } else {
        chosen = (DeployStringSource) buffer.get(rightIdx++);
      }
      items.set(out, chosen);
      out++;
    }

    // Remaining right-half elements are already in place.
    while (leftIdx <= mid) {
      items.set(out, buffer.get(leftIdx));
      out++;
      leftIdx++;
    }
  }
}
