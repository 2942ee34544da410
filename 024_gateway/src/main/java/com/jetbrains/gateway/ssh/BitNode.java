/*
 * Keeps a static registry of BitNode objects, each holding a 64-bit seed that is only read after
 * its bits are moved by a shared 64-entry offset table and cut to a bit range. findOrCreate picks
 * a registered node from the top 14 permuted bits or appends a new one; syncRegistry and
 * initShiftTable re-sort the registry by each node's top permuted byte with a depth-limited merge
 * sort. Nodes chain through next, so adjustTimeout and addChild walk the whole list. permuteBits
 * reads shifts.length, so offsetTable must be built before any node is read.
 */
package com.jetbrains.gateway.ssh;

import java.util.ArrayList;
import java.util.Vector;

public class BitNode implements SshTreeNode {
    
    /**
     * Raw value; callers only see permuted slices of it, and adjustTimeout changes it.
     */
    private long seed;
    /**
     * Holds the offsetTable array current at construction, so a later clone or rebuild does not
     * change this node.
     */
    private int[] shifts;
    private SshTreeNode next;
    /**
     * XORed into seed with each adjustTimeout value.
     */
    private long mask;
    private long[] masks;
    
    /**
     * Single-bit masks, BIT_MASKS[i] == 1L << i.
     */
    private static long[] BIT_MASKS;
    
    static {
        BIT_MASKS = new long[64];
        long val = 1L;
        for (int i = 0; i < BIT_MASKS.length; i++) {
            BIT_MASKS[i] = val;
            val <<= 1;
        }
    }
    
    /**
     * Per-bit move for permuteBits: positive entries shift a bit right by that amount, negative
     * ones shift it left.
     */
    static int[] offsetTable;
    
    private static Object LOCK;
    /**
     * Keeps every non-null generation passed to createLinked reachable; nothing in this class
     * removes entries.
     */
    private static Vector pinned;
    private static ArrayList keys;
    /**
     * Only indices below this count are served from keys; entries appended later stay unused until
     * syncRegistry refreshes it.
     */
    private static int registrySize;
    private static int shiftBase = 50;
    private static int growthInterval = 128; // copy the offset table every N entries
    /**
     * Recursion depth at which mergeSortRange stops splitting.
     */
    private static int maxDepth = 17;
    
    static {
        LOCK = new Object();
        pinned = new Vector();
        keys = new ArrayList();
        
        initTables();
        initPool();
        
        registrySize = keys.size();
        sortRegistry();
    }
    
    public static Object getLock() {
        return LOCK;
    }
    
    /**
     * Passes whether mask1 is positive to CipherChain.setReady, then builds two fresh nodes
     * outside the registry and returns what CipherChain.lookup gives for them.
     */
    public static SshTreeNode createLinked(long mask1, long mask2, Object generation) {
        CipherChain.setReady(mask1 > 0);
        
        SshTreeNode node2 = CipherChain.lookup(createNode(mask1), createNode(mask2));
        
        if (generation != null) {
            pinned.add(generation);
        }
        
        return node2;
    }
    
    /**
     * The index is bits 50..63 of the permuted seed, so it lies in 0..16383; with registrySize
     * 100, an index of 42 returns keys[42], while 500 builds and appends a new node.
     */
    static SshTreeNode findOrCreate(long seed) {
        int i = (int) permuteBits(seed, shiftBase, 63, offsetTable, BIT_MASKS);
        
        if (i < registrySize) {
            return (SshTreeNode) keys.get(i);
        }
        else {
            // Whenever keys.size() is a multiple of 128, including 0, later nodes get a fresh copy
            // of the table and earlier nodes keep the old array.
            if (keys.size() % growthInterval == 0) {
                offsetTable = (int[]) offsetTable.clone();
            }
            
            BitNode bitNode = new BitNode(seed);
            keys.add(bitNode);
            return bitNode;
        }
    }
    
    private static SshTreeNode createNode(long seed) {
        return new BitNode(seed);
    }
    
    /**
     * Makes appended nodes visible to findOrCreate and restores sorted order before calling
     * chain.finish().
     */
    static void syncRegistry(CipherChain chain) {
        registrySize = keys.size();
        sortRegistry();
        chain.finish();
    }
    
    /**
     * Sorts with the tables the existing nodes already hold, then installs a new array so that
     * only nodes built afterwards use it.
     */
    static void initShiftTable(CipherChain chain) {
        sortRegistry();
        
        offsetTable = new int[64];
        offsetTable[0] = -19;
        offsetTable[1] = -55;
        offsetTable[2] = -49;
        offsetTable[3] = -13;
        offsetTable[4] = -43;
        offsetTable[5] = -19;
        offsetTable[6] = -16;
        offsetTable[7] = -43;
        offsetTable[8] = -12;
        offsetTable[9] = -50;
        offsetTable[10] = -53;
        offsetTable[11] = -14;
        offsetTable[12] = -46;
        offsetTable[13] = -28;
        offsetTable[14] = -19;
        offsetTable[15] = -20;
        offsetTable[16] = 13;
        offsetTable[17] = -11;
        offsetTable[18] = -9;
        offsetTable[19] = 19;
        offsetTable[20] = 12;
        offsetTable[21] = -9;
        offsetTable[22] = 16;
        offsetTable[23] = -6;
        offsetTable[24] = 19;
        offsetTable[25] = 14;
        offsetTable[26] = -31;
        offsetTable[27] = 9;
        offsetTable[28] = 11;
        offsetTable[29] = 6;
        offsetTable[30] = 9;
        offsetTable[31] = -13;
        offsetTable[32] = -23;
        offsetTable[33] = 19;
        offsetTable[34] = -3;
        offsetTable[35] = 20;
        offsetTable[36] = -2;
        offsetTable[37] = 3;
        offsetTable[38] = 2;
        offsetTable[39] = -23;
        offsetTable[40] = -3;
        offsetTable[41] = 28;
        offsetTable[42] = -3;
        offsetTable[43] = 3;
        offsetTable[44] = 13;
        offsetTable[45] = 3;
        offsetTable[46] = -6;
        offsetTable[47] = 43;
        offsetTable[48] = -13;
        offsetTable[49] = -11;
        offsetTable[50] = 43;
        offsetTable[51] = 49;
        offsetTable[52] = 6;
        offsetTable[53] = -1;
        offsetTable[54] = 1;
        offsetTable[55] = 23;
        offsetTable[56] = 55;
        offsetTable[57] = 31;
        offsetTable[58] = 46;
        offsetTable[59] = 50;
        offsetTable[60] = 11;
        offsetTable[61] = 13;
        offsetTable[62] = 23;
        offsetTable[63] = 53;
        
        chain.reset();
    }
    
    /**
     * Builds an unregistered node; only findOrCreate adds one to keys.
     */
    private BitNode(long seed) {
        this.seed = seed;
        this.shifts = offsetTable;
        this.masks = BIT_MASKS;
    }
    
    @Override
    public long adjustTimeout(long val) {
        // Read before seed is changed, so the result reflects the old seed as a 48-bit value from
        // permuted bits 8..55.
        long ret = extractRange(8, 55);
        this.seed ^= (val ^ mask);
        
        if (next != null) {
            // Passes the original val on, so each node applies val XOR its own mask.
            next.adjustTimeout(val);
        }
        
        return ret;
    }
    
    @Override
    public void setTimeout(long mask) {
        this.mask = mask;
    }
    
    @Override
    public void addChild(SshTreeNode node) {
        // Appends node at the tail; it is ignored if it is already any node on the path from here
        // to the tail.
        if (this != node) {
            if (next == null) {
                next = node;
            }
            else {
                next.addChild(node);
            }
        }
    }
    
    @Override
    public int hashCode() {
        // Low 8 permuted bits, 0..255; equals compares a superset of these bits, so equal nodes
        // share a hash, and both change when adjustTimeout alters seed.
        long ret = extractLow(8);
        return (int) ret;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        else if (obj instanceof BitNode) {
            return extractLow(56) == ((BitNode) obj).extractLow(56);
        }
        else {
            return false;
        }
    }
    
    @Override
    public boolean isCompatibleWith(SshTreeNode node) {
        if (this == node) {
            return true;
        }
        else if (node instanceof BitNode) {
            long c1 = extractRange(56, 63);
            long c2 = ((BitNode) node).extractRange(56, 63);
            // Acts as "sorts at or before": true when this node's top permuted byte, 0..255, is
            // not larger, and true for any non-BitNode.
            return c1 - c2 <= 0;
        }
        else {
            return true;
        }
    }
    
    @Override
    public int[] getPorts() {
        // Returns the shared array itself, so writes to it affect every node holding it.
        return shifts;
    }
    
    private long extractLow(int count) {
        return (extractRange(0, count - 1));
    }
    
    private long extractRange(int pos, int mask) {
        return permuteBits(seed, pos, mask, shifts, masks);
    }
    
    // Moves each set bit by its table offset, then keeps only bits scramble_pos..mask.
    private static long permuteBits(long key, int scramble_pos, int mask, int[] shifts, long[] masks) {
        long scrambledKey = 0L;
       
        // Bit i, if set, moves by shifts[i]; ~offset + 1 equals -offset, so -19 moves bit 0 to bit
        // 19.
        int len = shifts.length;
        for (int i = 0; i < len; i++) {
            long src = key & BIT_MASKS[i];
            int offset = shifts[i];
            if (src != 0) {
                if (offset > 0) {
                    src = src >>> offset;
                }
                else if (offset < 0) {
                    src = src << (~offset + 1);
                }
                scrambledKey |= src;
            }
        }
        
        // Drops bits above mask; for mask 55 this shifts left by 8.
        int shift = 64 - 1 - mask; 
        if (shift > 0) {
            scrambledKey = scrambledKey << shift;
        }
        
        // Brings bit scramble_pos down to bit 0: extractRange(8, 55) then shifts right by 16,
        // leaving 48 bits.
        shift = scramble_pos + 64 - 1 - mask;
        if (shift > 0) {
            scrambledKey = scrambledKey >>> shift;
        }
        
        return scrambledKey;
    }
    
    private static void sortRegistry() {
        // The scratch list starts as a copy so it has keys.size() slots for set; an empty registry
        // gives high -1 and nothing happens.
        mergeSortRange(0, keys.size() - 1, keys, new ArrayList(keys), 0);
    }
    
    private static void mergeSortRange(int low, int high, ArrayList keys, ArrayList scratch, int lvl) {
        if (low < high) {
            int pos = low + (high - low) / 2;
            // After 16 halvings the halves are merged without sorting them first, which stays
            // correct only while each range at that depth holds at most two entries.
            if (++lvl < maxDepth) {
                mergeSortRange(low, pos, keys, scratch, lvl);
                mergeSortRange(pos + 1, high, keys, scratch, lvl);
            }
            mergeRuns(low, pos, high, keys, scratch);
        }
    }
    
    /**
     * Stable merge: on ties isCompatibleWith returns true, so the left run's entry is taken first.
     */
    private static void mergeRuns(int low, int pos, int high, ArrayList keys, ArrayList scratch) {
        int i = low;
        int j = pos + 1;
        int k;
        
        for (k = low; k <= high; k++) {
            scratch.set(k, keys.get(k));
        }
        
        k = low;
        while ((i <= pos) && (j <= high)) {
            SshTreeNode ssh;
            if (((SshTreeNode) scratch.get(i)).isCompatibleWith((SshTreeNode) scratch.get(j))) {
                ssh = (SshTreeNode) scratch.get(i++);
            }
            else {
                ssh = (SshTreeNode) scratch.get(j++);
            }
            keys.set(k++, ssh);
        }
        
        // Leftover right-run entries already sit in their final slots, so only the left run needs
        // copying back.
        while (i <= pos) {
            keys.set(k++, scratch.get(i++));
        }
    }
}
