/*
 * Wraps a 64-bit value as a key whose readable fields come from moving its bits through a shared
 * shift table, and keeps a static, sorted registry of such keys. The static initializer fills the
 * mask table, loads the registry and sorts it. intern reuses a registered key when the top 13
 * moved bits index below the sorted count, and otherwise appends a new key, which stays outside
 * that count until refresh re-sorts. Keys can be chained with link so that update mixes the same
 * input into each one. Hashing, equality and ordering each read a different slice of the moved
 * bits.
 */
package com.jetbrains.gateway.ssh.deploy;

import java.util.ArrayList;
import java.util.Vector;

public class InternedKey  implements ConstantProvider {

    private long bits;
    private int[] shifts;
    /**
     * Entry j holds 1L << j, so entry 63 is the sign bit.
     */
    private static long[] powersOfTwo;

    static
    {
        powersOfTwo = new long[64];
        long val = 1;
        for (int j = 0; j<64; j++)
        {
            powersOfTwo[j] = val;
            val = val << 1;
        }
    }


    private ConstantProvider next;
    private long salt;
    private long[] masks;
    /**
     * Start bit of the slice 51..63 that intern uses as a registry index, giving values 0..8191.
     */
    private static int shiftA = 51;
    private static int maxDepth = 17;
    static int[] shiftTable;
    /**
     * Every 128 appended keys, intern gives the shift table a fresh copy.
     */
    private static int resizeInterval = 128;

    private static Object lock;
    private static ArrayList entries;
    static{
        lock = new Object();
        retained = new Vector();
        entries = new ArrayList();
        initTables();
        instances = entries.size();
        sortInstances();
    }

    private static Vector retained;
    /**
     * Count of registry entries at the last sort; intern serves only indexes below it.
     */
    private static int instances;

    public static Object getLock(){
        return lock;
    }

    public static ConstantProvider combine(long a, long b, Object source )
    {

        ConstantTable.setInitialized(a > 0);

        ConstantProvider ct1 = ConstantTable.resolve(createNode(a), createNode(b));

        if( source != null )
        {
            // Keeps the source object reachable through a static list.
            retained.add(source);
        }
        return ct1;
    }

    static ConstantProvider intern(long a) {
        // With rotl 51 and mask bit 63, the left trim length is 0 and the right shift is 51,
        // leaving the top 13 moved bits.
        int idx = (int) extractBits(a, shiftA, 63, shiftTable, powersOfTwo);
        if (idx < instances) {
            return (ConstantProvider) entries.get(idx);
        }
        // The check runs before the add, so the copy happens at sizes 0, 128, 256 and so on.
        if (entries.size() % resizeInterval == 0) {
            shiftTable = shiftTable.clone();
        }
        ConstantProvider er = new InternedKey(a);
        entries.add(er);
        return er;
    }

    private static ConstantProvider createNode(long a)
    {
        return new InternedKey(a);
    }

    static void refresh(ConstantTable ct)
    {
        // Counts the appended keys into the sorted region before re-sorting, so intern can return
        // them by index.
        instances = entries.size();
        sortInstances();
        ct.refresh();
    }
    static void initShifts(ConstantTable ct)
    {
        sortInstances();
        // Entry k says how far bit k moves: positive values shift it toward bit 0, negative values
        // toward bit 63, and zero leaves it in place.
        shiftTable = new int[64];
        shiftTable[0] = -38;
        shiftTable[1] = -33;
        shiftTable[2] = -37;
        shiftTable[3] = -28;
        shiftTable[4] = -14;
        shiftTable[5] = -7;
        shiftTable[6] = -3;
        shiftTable[7] = -28;
        shiftTable[8] = -28;
        shiftTable[9] = 3;
        shiftTable[10] = -5;
        shiftTable[11] = -12;
        shiftTable[12] = 7;
        shiftTable[13] = -44;
        shiftTable[14] = -6;
        shiftTable[15] = 5;
        shiftTable[16] = -17;
        shiftTable[17] = -11;
        shiftTable[18] = 14;
        shiftTable[19] = -44;
        shiftTable[20] = 6;
        shiftTable[21] = -37;
        shiftTable[22] = -2;
        shiftTable[23] = 12;
        shiftTable[24] = 2;
        shiftTable[25] = -16;
        shiftTable[26] = -22;
        shiftTable[27] = -22;
        shiftTable[28] = 11;
        shiftTable[29] = -17;
        shiftTable[30] = -12;
        shiftTable[31] = 28;
        shiftTable[32] = -8;
        shiftTable[33] = 17;
        shiftTable[34] = 33;
        shiftTable[35] = 28;
        shiftTable[36] = 28;
        shiftTable[37] = -18;
        shiftTable[38] = 38;
        shiftTable[39] = 37;
        shiftTable[40] = 8;
        shiftTable[41] = 16;
        shiftTable[42] = 12;
        shiftTable[43] = -10;
        shiftTable[44] = -15;
        shiftTable[45] = -11;
        shiftTable[46] = 17;
        shiftTable[47] = -14;
        shiftTable[48] = 22;
        shiftTable[49] = 22;
        shiftTable[50] = -10;
        shiftTable[51] = -1;
        shiftTable[52] = 1;
        shiftTable[53] = 10;
        shiftTable[54] = -8;
        shiftTable[55] = 18;
        shiftTable[56] = 11;
        shiftTable[57] = 44;
        shiftTable[58] = 37;
        shiftTable[59] = 15;
        shiftTable[60] = 10;
        shiftTable[61] = 14;
        shiftTable[62] = 8;
        shiftTable[63] = 44;
        ct.reset();
    }
    private InternedKey(long a)
    {
        this.bits = a;
        // Keys built before a later clone in intern keep the array they captured here.
        this.shifts = shiftTable;
        this.masks = powersOfTwo;
    }

    public long update(long a) {
        // The slice is read before the XOR, so the returned 48 bits (8..55) reflect the key as it
        // was.
        long v = slice(8, 55);
        bits ^= a ^ salt;
        if( next != null )
        {
            // Only a reaches chained keys; each one XORs in its own salt.
            next.update(a);
        }
        return v;
    }

    public void setSalt(long a) {
        this.salt = a;
    }

    public void link( ConstantProvider c)
    {
        // Recursion walks to the tail of the chain, and the self check is repeated at each step.
        if (this != c) {
            if( next == null )
            {
                next = c;
            }
            else
            {
                next.link(c);
            }
        }
    }

    @Override
    public int hashCode() {
        // Returns 0..255; keys that are equal share these bits because equals compares bits 0..55,
        // a superset.
        return (int) sliceLow(8);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if( obj instanceof InternedKey )
        {
            return sliceLow(56) == ((InternedKey) obj).sliceLow(56);
        }
        return false;
    }

    public boolean precedes(ConstantProvider er)
    {
        if (this == er) return true;
        if( er instanceof InternedKey )
        {
            long v1 = this.slice(56, 63);
            long v2 = ((InternedKey) er).slice(56, 63);
            // Both slices are 0..255, so the difference cannot overflow; ties count as preceding,
            // which keeps left-half order in merge.
            return (v1-v2) <= 0;
        }
        return true;
    }
    public int[] getShifts() {
        return shifts;
    }

    private long sliceLow(int b) {
        return slice(0, b-1);
    }

    private long slice(int shiftBy, int maskTo) {
        return extractBits(bits, shiftBy, maskTo, shifts, masks);
    }

    /**
     * Each set bit i moves by shifts[i] and is ORed into acc; bits pushed past either end are
     * lost. acc is then cut to bits rotl..mask_bit, moved down to bit 0. For slice(8, 55), a left
     * shift by 8 drops bits 56..63, then an unsigned right shift by 16 drops bits 0..7.
     */
    private static long extractBits(long bits, int rotl, int mask_bit, int[] shifts, long[] masks) {
        long acc = 0;
        int length = shifts.length;

        // move every set bit by its entry in the shift table
        for (int bitIndex = 0;bitIndex < length;bitIndex++) {
            long mask = bits & powersOfTwo[bitIndex];
            int shift = shifts[bitIndex];

            if (mask != 0) {
                if (shift > 0) {
                    mask = mask >>> shift;
                } else if (shift < 0) {
                    // ~shift + 1 equals -shift, so a shift of -3 moves the bit left by 3.
                    mask = mask << (~shift + 1);
                }

                acc = acc|mask;
            }
        }
        // trim everything after the mask
        length = 64-1 - mask_bit;
        if ( length > 0) {
            acc = acc<<length;
        }
        length = rotl + 64-1 - mask_bit;
        if ( length > 0) {
            acc = acc>>>length;
        }
        return acc;
    }
    private static void sortInstances()
    {
        // An empty list gives high -1 and nothing happens; the copy is scratch space of the same
        // size for merge.
        mergeSort(0, entries.size()-1, entries, new ArrayList(entries), 0);
    }

    private static void mergeSort( int low, int high, ArrayList array, ArrayList temp, int currentDepth )
    {
        if (low < high) {
            final int mid = low + (high - low) / 2;
            currentDepth++;
            // Once the depth reaches maxDepth, the halves are merged as they stand without being
            // sorted first.
            if( currentDepth < maxDepth )
            {
                mergeSort(low, mid, array, temp, currentDepth);
                mergeSort(mid + 1, high, array, temp, currentDepth);
            }
            merge(low, mid, high, array, temp);
        }
    }

    private static void merge( int low, int mid, int high, ArrayList dst, ArrayList src )
    {
        int i = low;
        int j = mid + 1;

        for (int k = low; k <= high; k++) {
            // The range is copied to scratch first, so writes into dst cannot overwrite elements
            // not yet read.
            src.set(k, dst.get(k));
        }

        while (i <= mid && j <= high) {
            ConstantProvider chosenOne;
            if( ((ConstantProvider) src.get(i)).precedes((ConstantProvider) src.get(j)))
            {
                chosenOne = (ConstantProvider) src.get(i++);
            }
            else
            {
                chosenOne = (ConstantProvider) src.get(j++);
            }
            dst.set(low++, chosenOne);
        }

        // Leftover right-half elements already sit in their final slots in dst, so only the left
        // half needs copying.
        while (i <= mid) {
            dst.set(low++, src.get(i++));
        }
    }
}
