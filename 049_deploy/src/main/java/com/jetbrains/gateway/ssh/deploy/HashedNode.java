/*
 * Keeps 64-bit state values as chain stages whose bits are read back through a per-bit shift
 * table, and caches stages in a static list ordered by those bits. The static initializer builds
 * the single-bit masks, then fills and sorts the cache, and intern hands back a cached stage or
 * makes a new one. Each stage keeps its own reference to the shift table, so replacing or cloning
 * the static table only affects stages made afterwards. Stages link into a singly linked chain
 * that advance walks from head to tail.
 */
package com.jetbrains.gateway.ssh.deploy;

import java.util.ArrayList;
import java.util.Vector;

public class HashedNode implements ChainStage {
    /**
     * Combined with input and key on every advance; only its shifted bits are ever read back.
     */
    private long state;
    private long key;
    private int[] shifts;
    private long[] masks;

    private ChainStage next;


    /**
     * Entry q holds 1L << q, one mask per bit of a long.
     */
    private static long[] bitMasks = new long[64];
    static int[] offsets;
    private static ArrayList entries;
    /**
     * Number of cached entries that intern may return by offset; entries added past it are not
     * served from the cache until reindex runs.
     */
    private static int indexedCount;

    private static int key2 = 51;
    private static int rebuildInterval = 128;

    private static int maxDepth = 17;
    private static Object lock;
    private static Vector attachments;

    static {
        long l = 1;
        for ( int q = 0 ; q < 64 ; q++ ) {
            // The mask doubles each step, so q = 3 stores 8.
            bitMasks[q] = l;
            l <<= 1;
        }

        lock = new Object();
        attachments = new Vector();
        entries = new ArrayList();

        initialize();
        // Taken after initialize() so it counts whatever entries are present at that point.
        indexedCount = entries.size();
        sortInstances();
    }

    public static Object getLock() {
        return lock;
    }

    /**
     * Both stages are built fresh through wrap and do not pass through the intern cache.
     */
    public static ChainStage of(long k1, long k2, Object attachment) {
        CipherTables.setReady(k1 > 0);
        ChainStage node = CipherTables.chain(wrap(k1), wrap(k2));
        if(attachment != null) {
            attachments.add(attachment);
        }
        return node;
    }

    static ChainStage intern(long k)
    {
        // With first = 51 and last = 63, only the top 13 mixed bits survive, so offset falls in 0
        // to 8191 and is never negative.
        int offset = (int)mixBits(k, key2, 63, offsets, bitMasks);
        if(offset < indexedCount) {
            return (ChainStage)entries.get(offset);
        }

        // Copy-on-write the shift table every rebuildInterval new entries
        if(entries.size() % rebuildInterval == 0) {
            // Stages built before this clone keep the old array in their shifts field, and later
            // stages share the new one.
            offsets = (int[])offsets.clone();
        }

        HashedNode node = new HashedNode(k);
        entries.add(node);

        return node;
    }

    private static ChainStage wrap(long k)
    {
        return new HashedNode(k);
    }

    static void reindex(CipherTables tables)
    {
        // Set before sorting, so every entry present now becomes reachable through intern.
        indexedCount = entries.size();
        sortInstances();
        tables.reset();
    }

    static void initShiftTable(CipherTables tables)
    {
        // Sorting happens before the table is replaced, and each existing stage compares through
        // its own shifts reference.
        sortInstances();
        int[] table = new int[64];
        offsets = table;

        // Each entry is the signed shift for bit i: positive moves the bit right, negative moves
        // it left by the magnitude.
        table[0] = -26;
        table[1] = -10;
        table[2] = -37;
        table[3] = -22;
        table[4] = -5;
        table[5] = -53;
        table[6] = -31;
        table[7] = -43;
        table[8] = -43;
        table[9] = 5;
        table[10] = -10;
        table[11] = 10;
        table[12] = -22;
        table[13] = -20;
        table[14] = -16;
        table[15] = -8;
        table[16] = -1;
        table[17] = 1;
        table[18] = -43;
        table[19] = -23;
        table[20] = 10;
        table[21] = -27;
        table[22] = -23;
        table[23] = 8;
        table[24] = -38;
        table[25] = 22;
        table[26] = 26;
        table[27] = -8;
        table[28] = -8;
        table[29] = -27;
        table[30] = 16;
        table[31] = -16;
        table[32] = -25;
        table[33] = 20;
        table[34] = 22;
        table[35] = 8;
        table[36] = 8;
        table[37] = 31;
        table[38] = -22;
        table[39] = 37;
        table[40] = -23;
        table[41] = -11;
        table[42] = 23;
        table[43] = -6;
        table[44] = -11;
        table[45] = 23;
        table[46] = -7;
        table[47] = 16;
        table[48] = 27;
        table[49] = 6;
        table[50] = 43;
        table[51] = 43;
        table[52] = 11;
        table[53] = 7;
        table[54] = -5;
        table[55] = 11;
        table[56] = 27;
        table[57] = 25;
        table[58] = 53;
        table[59] = 5;
        table[60] = 22;
        table[61] = 43;
        table[62] = 38;
        table[63] = 23;

        tables.setUp();
    }

    private HashedNode(long k)
    {
        state = k;
        shifts = offsets;
        masks = bitMasks;
    }

    public long advance(long input) {
        // Read before state changes, so the caller gets a value derived from the previous state.
        long output = mixRange(8, 55);
        state = state ^ input ^ key;

        // The same input is passed down the chain, and the downstream outputs are discarded.
        if(next != null) { next.advance(input); }
        return output;
    }

    public void setKey(long aKey) {
        key = aKey;
    }

    public void link(ChainStage other) {
        if(this == other) { return; }
        // Walks to the tail so that other is appended at the end of the chain.
        if(next == null) {
            next = other;
        } else {
            next.link(other);
        }
    }

    @Override
    public int hashCode() {
        // The low 8 mixed bits, 0 to 255; they are a subset of the 56 bits equals compares, so
        // equal nodes hash alike.
        return (int)mix(8);
    }

    @Override
    public boolean equals(Object obj) {
        if ( this == obj ) {
            return true;
        }

        if ( obj instanceof HashedNode) {
            return mix(56) == ((HashedNode)obj).mix(56);
        }

        return false;
    }

    public boolean precedes(ChainStage other) {
        if(this == other) { return true; }
        if(other instanceof HashedNode) {
            // Compares the top 8 mixed bits; ties count as preceding, which keeps the merge
            // stable.
            return (mixRange(56, 63) - ((HashedNode)other).mixRange(56, 63)) <= 0;
        } else {
            return true;
        }
    }

    public int[] getShifts() {
        // Returns the shared array itself, so writes to it change how this node mixes.
        return shifts;
    }

    private long mix(int numBits) { return mixRange(0, numBits - 1); }

    private long mixRange(int first, int last)
    {
        return mixBits(state, first, last, shifts, masks);
    }

    // Moves each set bit of seed by its per-bit shift, then extracts bits first..last
    private static long mixBits(long seed, int first, int last, int[] offsets, long[] masks)
    {
        long out = 0;
        int count = offsets.length;

        for(int i = 0; i < count; i++) {
            long bit = seed & bitMasks[i];
            int shift = offsets[i];

            if(bit == 0) { continue; }

            if(shift > 0) {
                bit = bit >>> ((long)shift);
            } else if(shift < 0) {
                // ~shift + 1 equals -shift, so a shift of -5 moves the bit left by 5.
                bit = bit << ((long)~shift + 1L);
            }

            out = out | bit;
        }

        // For first = 8 and last = 55, ls is 8 and rs is 16, leaving bits 8 to 55 in result bits 0
        // to 47.
        int ls = 64 - 1 - last;

        if(ls > 0) {
            out = out << ((long)ls);
        }

        int rs = first + 64 - 1 - last;

        if(rs > 0) {
            out = out >>> ((long)rs);
        }

        return out;
    }

    private static void sortInstances() { mergeSort(0, entries.size() - 1, entries, new ArrayList(entries), 0); }

    private static void mergeSort(int start, int end, ArrayList items, ArrayList copy, int depth)
    {
        if(start >= end) { return; }

        int middle = start + ((end - start) / 2);
        depth++;

        // Past maxDepth the halves are merged as they stand, without being sorted first.
        if(depth < maxDepth) {
            mergeSort(start, middle, items, copy, depth);
            mergeSort(middle + 1, end, items, copy, depth);
        }

        merge(start, middle, end, items, copy);
    }

    private static void merge(int start, int middle, int end, ArrayList items, ArrayList copy)
    {
        int i1 = start;
        int i2 = middle + 1;

        for(int i = start; i <= end; i++) {
            // Snapshot of the range, so the writes into items cannot overwrite values that have
            // not been merged yet.
            copy.set(i, items.get(i));
        }

        while(i1 <= middle && i2 <= end) {
            if(((ChainStage)copy.get(i1)).precedes((ChainStage)copy.get(i2))) {
                items.set(start, copy.get(i1));
                i1++;
            } else {
                items.set(start, copy.get(i2));
                i2++;
            }
            start++;
        }

        // Remaining right-half elements are already in place
        while(i1 <= middle) {
            items.set(start, copy.get(i1));
            start++;
            i1++;
        }
    }

}
