/*
 * Entries wrap a long whose bits are scattered by an offsets table captured at construction; every
 * read goes through computeBits, which moves each set bit i by offsets[i] and then slices out a
 * bit range. getOrCreate uses the top permuted bits as an index into the static registry and
 * appends a new entry once the index passes registrySize, which reset and the static block refresh
 * before re-sorting. setUp re-sorts, installs a new offsets table for entries built afterward and
 * prepares the given chain. Linked entries advance together, each XOR-ing its state with its key
 * and the tag.
 */
package com.jetbrains.gateway.ssh.deploy;

import java.util.ArrayList;
import java.util.Vector;

// Each entry holds a long whose bits are permuted through the shared offsets table;
// all created entries are kept in a static registry sorted by their top bits.
public class Entry implements Cipher2 {
    private long state;

    private int[] shifts;

    private Cipher2 next;

    private long key;

    private long[] masks;

    /**
     * powersOfTwo[i] holds 1L << i for i 0..63, used as single-bit masks.
     */
    private static long[] powersOfTwo;

    static int[] offsets;

    private static ArrayList keys;

    private static Vector tags;

    /**
     * getOrCreate returns a stored entry only when the index is below this count, so entries
     * appended since the last reset are not looked up by index.
     */
    private static int registrySize;

    private static Object lock;

    private static int offset = 51;

    /**
     * getOrCreate clones offsets whenever the registry size is a multiple of this, including size
     * 0.
     */
    private static int chunkSize;

    /**
     * Recursion cap for mergeSort; ranges deeper than this are merged without their halves being
     * sorted first.
     */
    private static int maxDepth = 17;

    static {
        chunkSize = 128;
        powersOfTwo = new long[64];
        long bit = 1L;
        for (int i = 0; i < 64; i++) {
            powersOfTwo[i] = bit;
            bit <<= 1;
        }
        lock = new Object();
        tags = new Vector<>();
        keys = new ArrayList<>();
        initTables();
        registrySize = keys.size();
        sortRegistry();
    }

    public static Object getLock() {
        return lock;
    }

    /**
     * h1 must be positive; both entries are built directly and never enter the registry, and a
     * null tag is not recorded.
     */
    public static Cipher2 createWithTag(long h1, long h2, Object tag) {
        ChainedCipher.require(h1 > 0L);
        Cipher2 filter = ChainedCipher.combine(create(h1), create(h2));
        if (tag != null) tags.add(tag);
        return filter;
    }

    static Cipher2 getOrCreate(long value) {
        // With from 51 and to 63 the result is shifted right by 51, so the index is the top 13
        // permuted bits, 0..8191.
        int ridx = (int) computeBits(value, offset, 63, offsets, powersOfTwo);
        if (ridx < registrySize) return (Cipher2) keys.get(ridx);
        // Copy the table on chunk boundaries so existing entries keep their own reference
        if (keys.size() % chunkSize == 0) offsets = (int[]) offsets.clone();
        Entry entry = new Entry(value);
        keys.add(entry);
        return entry;
    }

    private static Cipher2 create(long value) {
        return new Entry(value);
    }

    /**
     * registrySize is updated before sorting, so every entry added so far becomes reachable by
     * index.
     */
    static void reset(ChainedCipher chainedCipher) {
        registrySize = keys.size();
        sortRegistry();
        chainedCipher.release();
    }

    static void setUp(ChainedCipher chainedCipher) {
        sortRegistry();
        // Only entries constructed after this assignment take the new table; earlier ones keep the
        // array they captured.
        offsets = new int[] {
            -16, -34, -45, -16, -14, -2, -52, 2, -15, -25, -19, -37, -31, -33, -23, -40,
            16, -5, 14, 16, -16, -31, 5, 15, -20, -36, -7, -18, -4, 19, -21, -28,
            4, 7, 25, 34, 16, 23, -18, -2, -14, 2, -11, 31, 20, 18, 33, 45,
            37, -11, -13, 21, 31, 11, 14, 40, 18, -5, 52, 28, 11, 36, 5, 13
        };
        chainedCipher.prepare();
    }

    private Entry(long value) {
        state = value;
        shifts = offsets;
        masks = powersOfTwo;
    }

    public long advance(long tag) {
        // Read before the XOR, so the caller gets the pre-update bits 8..55, a 48-bit value.
        long ch = getBits(8, 55);
        state = (state ^ (key ^ tag));
        // Every linked entry gets the same tag, so one call advances the whole chain.
        if (next != null) next.advance(tag);
        return ch;
    }

    public void setKey(long value) {
        key = value;
    }

    public void link(Cipher2 next) {
        // Appends at the chain's tail by recursing through next; only the current node is compared
        // with the argument at each step.
        if (this != next) {
            if (this.next == null) this.next = next;
            else this.next.link(next);
        }
    }

    @Override
    public int hashCode() {
        // The low 8 bits are part of the 56 compared in equals, so equal entries share a hash
        // code.
        return (int) lowBits(8);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof Entry) {
            return lowBits(56) == ((Entry) object).lowBits(56);
        }
        return false;
    }

    public boolean isNotAfter(Cipher2 cipher2) {
        if (this == cipher2) return true;
        if (cipher2 instanceof Entry) {
            // Compares the top 8 permuted bits; ties return true, which keeps merge stable, and
            // non-Entry arguments always count as not after.
            return getBits(56, 63) - ((Entry) cipher2).getBits(56, 63) <= 0L;
        }
        return true;
    }

    public int[] getShifts() {
        return shifts;
    }

    private long lowBits(int to) {
        return getBits(0, to - 1);
    }

    private long getBits(int from, int to) {
        return computeBits(state, from, to, shifts, masks);
    }

    // Permutes the bits of value by offs, then extracts bits from..to
    private static long computeBits(long value, int from, int to, int[] offs, long[] factors) {
        long result = 0L;
        int l = offs.length;
        for (int i = 0; i < l; i++) {
            long shifted = value & powersOfTwo[i];
            int offset = offs[i];
            if (shifted != 0L) {
                // ~offset + 1 equals -offset, so a negative offset moves the bit left by its
                // magnitude; zero leaves it in place.
                if (offset > 0) shifted >>>= offset;
                else if (offset < 0) shifted <<= (~offset + 1);
                result |= shifted;
            }
        }
        // Example: from 8, to 55 shifts left 8 then right 16, leaving bits 8..55 at bit 0; from
        // 56, to 63 skips the left shift and shifts right 56.
        int leftShift = 64 - 1 - to;
        if (leftShift > 0) result <<= leftShift;
        int rightShift = from + 64 - 1 - to;
        if (rightShift > 0) result >>>= rightShift;
        return result;
    }

    private static void sortRegistry() {
        // An empty registry gives right -1, so nothing runs; the copied list serves as merge's
        // same-size scratch buffer.
        mergeSort(0, keys.size() - 1, keys, new ArrayList(keys), 0);
    }

    private static void mergeSort(int left, int right, ArrayList list, ArrayList cache, int balance) {
        if (left < right) {
            // Left plus half the span avoids int overflow from left + right.
            int center = (left + (right - left) / 2);
            balance++;
            if (balance < maxDepth) {
                mergeSort(left, center, list, cache, balance);
                mergeSort(center + 1, right, list, cache, balance);
            }
            merge(left, center, right, list, cache);
        }
    }

    private static void merge(int left, int center, int right, ArrayList list, ArrayList cache) {
        int lidx = left;
        int ridx = center + 1;
        for (int i = left; i <= right; ++i) {
            cache.set(i, list.get(i));
        }
        while (lidx <= center && ridx <= right) {
            Cipher2 lVal = (Cipher2) cache.get(lidx);
            Cipher2 rVal = (Cipher2) cache.get(ridx);
            Cipher2 val = lVal.isNotAfter(rVal) ? (Cipher2) cache.get(lidx++) : (Cipher2) cache.get(ridx++);
            list.set(left, val);
            left++;
        }
        // Leftover right-half elements already sit in their final slots, so only the left
        // remainder is copied back.
        while (lidx <= center) {
            list.set(left, cache.get(lidx));
            left++;
            lidx++;
        }
    }
}
