/*
 * Stores a 64-bit value per node and reads bit fields out of it after moving each bit by an entry
 * in a shared shift table. Static state holds one-bit masks, the current shift table, a pool list
 * of nodes with a count of entries open to lookup, and a list of objects handed to wrap.
 * findOrCreate maps a value to a pool slot through bits 51..63 of its permuted form, and rebuild
 * or initTable re-sort the pool by bits 56..63 before calling start or reset on the given
 * SharedChain. Nodes link into a singly linked chain along which scramble passes a signal.
 */
package com.jetbrains.gateway.ssh.deploy;

import java.util.ArrayList;
import java.util.Vector;

public class Fingerprint implements ChainHandle {
    private static final int TOTAL_BITS = 64;
    /**
     * Used both as widths (low 8 bits for hashCode, low 56 for equals) and as start bits of the
     * fields read by scramble and precedes.
     */
    private static final int FIRST_BITS = 8;
    private static final int SECOND_BITS = 56;
    /**
     * Lowest bit of the 13-bit field, bits 51..63, that findOrCreate uses as a pool index, so
     * indexes run from 0 to 8191.
     */
    private static int offset = 51;
    static int[] deltas;
    private static long[] bitMasks = new long[64];
    private static int cloneInterval = 128;
    private static int maxDepth = 17;

    private long bits;
    private long[] masks;
    /**
     * Holds the table that was current when this node was built; later replacements of deltas
     * don't reach it.
     */
    private int[] shifts;
    private ChainHandle next;
    private long seed;

    private static ArrayList entries;
    /**
     * Count of leading entries findOrCreate may return; nodes appended since the last rebuild sit
     * past it.
     */
    private static int poolSize;
    private static Object lock;

    private static Vector refs;

    static {
        long mask = 1;
        // Each bitMasks[i] has only bit i set, e.g. bitMasks[3] is 8.
        for (int i = 0; i < TOTAL_BITS; i++) {
            bitMasks[i] = mask;
            mask <<= 1;
        }
        lock = new Object();
        refs = new Vector();
        entries = new ArrayList();
        initTables();
        poolSize = entries.size();
        sortPool();
    }

    public static Object getLock() {
        return lock;
    }

    public static ChainHandle wrap(long n1, long n2, Object r) {
        // Readiness depends only on the sign of n1, and both handles are fresh nodes rather than
        // pooled ones.
        SharedChain.setReady(n1 > 0);
        ChainHandle h1 = allocate(n1);
        ChainHandle h2 = allocate(n2);
        ChainHandle result = SharedChain.resolve(h1, h2);
        if (r != null) {
            refs.add(r);
        }
        return result;
    }

    static ChainHandle findOrCreate(long value) {
        // An index at or past poolSize, including any above 8191 once the pool is that large,
        // falls through to creating a node.
        int idx = (int) permuteBits(value, offset, 63, deltas,
                bitMasks);
        if (idx < poolSize) {
            return (ChainHandle) entries.get(idx);
        }
        // Runs whenever the list size is a multiple of 128, including when it is empty; the new
        // node then gets the cloned array while earlier nodes keep the old one.
        if (entries.size() % cloneInterval == 0) {
            deltas = (int[]) deltas.clone();
        }
        Fingerprint node = new Fingerprint(value);
        // The node is appended beyond poolSize, so lookups can't return it until rebuild raises
        // poolSize.
        entries.add(node);
        return node;
    }

    private static ChainHandle allocate(long value) {
        return new Fingerprint(value);
    }

    static void rebuild(SharedChain chain) {
        // poolSize must be raised before sorting so the appended nodes are sorted and become
        // reachable together.
        poolSize = entries.size();
        sortPool();
        chain.start();
    }

    static void initTable(SharedChain chain) {
        sortPool();
        // A new array replaces deltas rather than overwriting it, so existing nodes keep reading
        // with their own table.
        deltas = new int[TOTAL_BITS];
        deltas[0] = -8;
        deltas[1] = -14;
        deltas[2] = -40;
        deltas[3] = -9;
        deltas[4] = -26;
        deltas[5] = -21;
        deltas[6] = -27;
        deltas[7] = -55;
        deltas[8] = 8;
        deltas[9] = -35;
        deltas[10] = -13;
        deltas[11] = -39;
        deltas[12] = 9;
        deltas[13] = -3;
        deltas[14] = -37;
        deltas[15] = 14;
        deltas[16] = 3;
        deltas[17] = -29;
        deltas[18] = -29;
        deltas[19] = -3;
        deltas[20] = -28;
        deltas[21] = -3;
        deltas[22] = 3;
        deltas[23] = 13;
        deltas[24] = 3;
        deltas[25] = -15;
        deltas[26] = 21;
        deltas[27] = -2;
        deltas[28] = -9;
        deltas[29] = 2;
        deltas[30] = 26;
        deltas[31] = -26;
        deltas[32] = -29;
        deltas[33] = 27;
        deltas[34] = -25;
        deltas[35] = -25;
        deltas[36] = -20;
        deltas[37] = 9;
        deltas[38] = -3;
        deltas[39] = -15;
        deltas[40] = 15;
        deltas[41] = 3;
        deltas[42] = 40;
        deltas[43] = -20;
        deltas[44] = 35;
        deltas[45] = -4;
        deltas[46] = 29;
        deltas[47] = 29;
        deltas[48] = 28;
        deltas[49] = 4;
        deltas[50] = 39;
        deltas[51] = 37;
        deltas[52] = -6;
        deltas[53] = -2;
        deltas[54] = 15;
        deltas[55] = 2;
        deltas[56] = 20;
        deltas[57] = 26;
        deltas[58] = 6;
        deltas[59] = 25;
        deltas[60] = 25;
        deltas[61] = 29;
        deltas[62] = 55;
        deltas[63] = 20;
        chain.reset();
    }

    private Fingerprint(long bits) {
        this.bits = bits;
        this.shifts = deltas;
        this.masks = bitMasks;
    }

    public long scramble(long signal) {
        // The 48-bit field, bits 8..55, is read before the XOR, so the caller gets the value prior
        // to this change; each linked node then XORs the same signal with its own seed.
        long value = extract(FIRST_BITS, 55);
        bits ^= signal ^ seed;
        if (next != null) {
            next.scramble(signal);
        }
        return value;
    }

    public void setSeed(long n) {
        seed = n;
    }

    public void link(ChainHandle node) {
        // The walk stops when it meets node, so linking a node already further down the chain
        // changes nothing.
        if (this == node) return;
        if (next == null) {
            next = node;
        } else {
            next.link(node);
        }
    }

    @Override
    public int hashCode() {
        // Yields 0..255 from the low 8 permuted bits; since equals compares the low 56, equal
        // nodes always share a hash.
        return (int) topBits(FIRST_BITS);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Fingerprint) {
            // Each side permutes with its own shift table.
            long n1 = topBits(SECOND_BITS);
            long n2 = ((Fingerprint) obj).topBits(SECOND_BITS);
            return n1 == n2;
        }
        return false;
    }

    public boolean precedes(ChainHandle node) {
        if (this == node) {
            return true;
        }
        if (node instanceof Fingerprint) {
            long m1 = extract(SECOND_BITS, 63);
            long m2 = ((Fingerprint) node).extract(SECOND_BITS, 63);
            // True when this node's bits 56..63 are at most the other's, so merge takes the left
            // item on ties and keeps equal items in order.
            return m1 - m2 <= 0;
        }
        return true;
    }

    public int[] getShifts() {
        // Returns the node's array itself, so writing to it alters reads on every node sharing it.
        return shifts;
    }

    private long topBits(int numberOfBits) {
        return extract(0, numberOfBits - 1);
    }

    private long extract(int start, int end) {
        return permuteBits(bits, start, end, shifts, masks);
    }

    // Moves every set bit by its shift, then keeps only the bits from..to of the result.
    private static long permuteBits(long n, int from, int to, int[] shifts,
                                    long[] masks) {
        long number = 0;
        for (int i = 0; i < shifts.length; i++) {
            long e = n & bitMasks[i];
            int shift = shifts[i];
            if (e != 0) {
                if (shift > 0) {
                    e = e >>> shift;
                } else if (shift < 0) {
                    e = e << -shift;
                }
                number |= e;
            }
        }
        // For from 8 and to 55, the left shift of 8 drops bits above 55 and the right shift of 16
        // then drops bits below 8, leaving 48 bits starting at bit 0.
        int shiftLeft = TOTAL_BITS - 1 - to;  // left shift position
        if (shiftLeft > 0) {
            number = number << shiftLeft;
        }

        int shiftRight = TOTAL_BITS + from - 1 - to; // right shift position
        if (shiftRight > 0) {
            number = number >>> shiftRight;
        }
        return number;
    }

    private static void sortPool() {
        // An empty pool gives high of -1, which mergeSort returns on at once.
        ArrayList helper = new ArrayList(entries);
        mergeSort(0, entries.size() - 1, entries, helper,
                0);
    }

    private static void mergeSort(int low, int high, ArrayList values,
                                  ArrayList helper, int depth) {
        if (low >= high) {
            return;
        }
        int mid = low + (high - low) / 2;
        // Subranges are split only while depth stays below 17; past that, merge joins the two
        // halves as they stand.
        depth++;
        if (depth < maxDepth) {
            mergeSort(low, mid, values, helper, depth);
            mergeSort(mid + 1, high, values, helper, depth);
        }
        merge(low, mid, high, values, helper);
    }

    private static void merge(int low, int mid, int high, ArrayList values,
                              ArrayList helper) {
        int h1 = low;
        int h2 = mid + 1;
        for (int i = low; i <= high; i++) {
            helper.set(i, values.get(i));
        }
        int k = low;
        while (h1 <= mid && h2 <= high) {
            ChainHandle n1 = (ChainHandle) helper.get(h1);
            ChainHandle n2 = (ChainHandle) helper.get(h2);
            if (n1.precedes(n2)) {
                values.set(k, helper.get(h1++));
            } else {
                values.set(k, helper.get(h2++));
            }
            k++;
        }
        // Leftover right-half items are already in their final slots, so only the left half needs
        // copying.
        while (h1 <= mid) {
            values.set(k, helper.get(h1));
            k++;
            h1++;
        }
    }

}
