/*
 * Keeps a static registry of nodes, each holding a 64-bit state read through a bit-moving table:
 * each bit of the first table-length bits is shifted by its table entry, and a chosen span of bits
 * is cut out. Equality, hashing and ordering all read spans of that mixed state, and the registry
 * is merge-sorted by the top byte. Nodes chain through next, and skipBytes changes the state of
 * every node down the chain. Each node keeps the shift table that was current when it was built,
 * so replacing or cloning codes affects only nodes created later.
 */
package com.jetbrains.gateway.ssh;

import java.util.ArrayList;
import java.util.Vector;

public class BitHashNode implements SshTunnel {
  private long state;
  private int[] shifts;
  /**
   * Tail of a singly linked chain; setDelegate appends at its end and skipBytes walks it.
   */
  private SshTunnel next;
  /**
   * Set by setTimeout and XORed into state on each skipBytes call.
   */
  private long key;
  private long[] masks;
  
  private static long[] powersOfTwo;
  static int[] codes;
  private static ArrayList entries;
  private static Vector holders;
  private static int cachedCount;
  private static Object lock;

  private static int hashSeed = 51;
  private static int resizeStep;
  private static int maxDepth = 17;

  public static Object getLock() {
    return lock;
  }

  public static SshTunnel merge(long slave, long master, Object holder) {
    ChainedCipherState.setReady(slave > 0);
    SshTunnel linked = ChainedCipherState.link(createNode(slave), createNode(master));
    if (holder != null) {
      holders.add(holder);
    }
    return linked;
  }

  static SshTunnel intern(long candidate) {
    // Takes bits 51..63 of the mixed candidate, a value from 0 to 8191; an index below cachedCount
    // returns the node already registered there.
    int idx = (int) mixBits(candidate, hashSeed, 63, codes, powersOfTwo);
    if (idx < cachedCount) {
      return (SshTunnel) entries.get(idx);
    }
    // On every 128th addition later nodes get a fresh copy of the table, while existing nodes keep
    // the array they hold.
    if (entries.size() % resizeStep == 0) {
      codes = (int[]) codes.clone();
    }
    BitHashNode fresh = new BitHashNode(candidate);
    entries.add(fresh);
    return fresh;
  }

  private static SshTunnel createNode(long value) {
    return new BitHashNode(value);
  }

  static void commit(ChainedCipherState session) {
    // Fixes the registry size that intern reuses entries below.
    cachedCount = entries.size();
    sortInstances();
    session.release();
  }

  static void loadShiftTable(ChainedCipherState session) {
    // Existing nodes keep their own table reference, so only nodes built after this swap see the
    // new table.
    sortInstances();
    codes = new int[] {-13, -8, -49, -38, -59, -25, -19, -38, -28, 8, -21, -38,
        -38, 13, -47, -18, -7, -25, -17, -39, -32, -41, -4, 7, -20, 19, 4, -7,
        -19, -24, 25, 21, -24, 18, 7, 17, 28, -9, -10, -4, -15, 38, 25, 4, 20,
        38, 9, 19, 10, 38, 38, 49, 32, 24, -5, 15, 24, -3, 39, 5, 3, 47, 41, 59, 
    };
    session.reset();
  }

  private BitHashNode(long value) {
    state = value;
    shifts = codes;
    masks = powersOfTwo;
  }

  @Override
  public long skipBytes(long magic) {
    // The hash is bits 8..55 read before state changes; the same magic reaches every chained node,
    // and each one XORs in its own key.
    long hash = hashRange(8, 55);
    state ^= magic ^ key;
    if (next != null) {
      next.skipBytes(magic);
    }
    return hash;
  }

  @Override
  public void setTimeout(long timeout) {
    key = timeout;
  }

  @Override
  public void setDelegate(SshTunnel child) {
    // A node is never appended to itself; otherwise the child lands at the end of the chain.
    if (this == child) {
      return;
    }
    if (next == null) {
      next = child;
    } else {
      next.setDelegate(child);
    }
  }

  @Override
  public int hashCode() {
    // Low 8 bits of the mixed state, so 0..255; equal nodes share their low 56 bits, which keeps
    // this consistent with equals.
    return (int) prefixHash(8);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (other instanceof BitHashNode) {
      return prefixHash(56) == ((BitHashNode) other).prefixHash(56);
    }
    return false;
  }

  @Override
  public boolean accepts(SshTunnel candidate) {
    if (this == candidate) return true;
    if (candidate instanceof BitHashNode) {
      // Compares the top byte (0..255) of each mixed state; true when this byte is not greater, so
      // mergeRuns sorts ascending and keeps ties in their order.
      long tail = hashRange(56, 63) - ((BitHashNode) candidate).hashRange(56, 63);
      return tail <= 0;
    }
    return true;
  }

  @Override
  public int[] getPorts() {
    return shifts;
  }

  private long prefixHash(int bits) {
    return hashRange(0, bits - 1);
  }

  private long hashRange(int start, int end) {
    return mixBits(state, start, end, shifts, masks);
  }

  // Moves each bit of src by its entry in the shift table, then extracts bits start..end.
  private static long mixBits(long src, int start, int end, int[] codes, long[] powersOfTwo) {
    long out = 0, t2;
    int len = codes.length;
    for (int k = 0; k < len; ++k) {
      long tmp = src & BitHashNode.powersOfTwo[k];
      int shift = codes[k];
      if (tmp != 0) {
        if (shift > 0) {
          tmp = tmp >>> shift;
        } else if (shift < 0) {
          // ~shift + 1 equals -shift, so an entry of -13 moves the bit 13 places up.
          tmp = tmp << (~shift + 1);
        }
        out |= tmp;
      }
    }
    // Example: start 8 and end 55 shift left by 8 to drop bits above 55, then right by 16 to bring
    // bit 8 down to bit 0.
    t2 = 64 -1 - end;
    if (t2 > 0) {
      out = out << t2;
    }
    t2 = start + 64 -1 - end;
    if (t2 > 0) {
      out = out >>> t2;
    }
    return out;
  }

  private static void sortInstances() {
    // The copy is only scratch space of matching size; an empty registry gives last -1, and
    // nothing happens.
    sortRange(0, entries.size() - 1, entries, new ArrayList(entries), 0);
  }

  private static void sortRange(int fst, int last, ArrayList list, ArrayList clone, int depth) {
    if (fst < last) {
      int meh = fst + (last - fst) / 2;
      depth ++;
      // Past depth 17 the halves are merged without being sorted first.
      if (depth < maxDepth) {
        sortRange(fst, meh, list, clone, depth);
        sortRange(meh + 1, last, list, clone, depth);
      }
      mergeRuns(fst, meh, last, list, clone);
    }
  }

  private static void mergeRuns(int fst, int meh, int last, ArrayList list, ArrayList clone) {
    int a = fst, b = meh + 1;
    for (int i = fst; i <= last; i ++) {
      clone.set(i, list.get(i));
    }
    while (a <= meh && b <= last) {
      SshTunnel instance;
      if (((SshTunnel) clone.get(a)).accepts((SshTunnel) clone.get(b))) {
        instance = ((SshTunnel) clone.get(a++));
      } else {
        instance = ((SshTunnel) clone.get(b++));
      }
      list.set(fst++, instance);
    }
    // Leftovers of the right run already sit in place, so only the left run is copied back.
    for (;a <= meh; a ++) {
      list.set(fst ++, clone.get(a));
    }
  }

  static {
    resizeStep = 128;
    powersOfTwo = new long[64];
    for (long k = 1, i = 0; i < 64; k <<= 1, i ++) {
      powersOfTwo[(int) i] = k;
    }
    lock = new Object();
    holders = new Vector<>();
    entries = new ArrayList<>();
    initTables();
    // Whatever initTables registers becomes the range that intern reuses.
    cachedCount = entries.size();
    sortInstances();
  }
}
