/*
 * Wraps a 64-bit key and derives values from it by moving each set bit i by the signed amount in a
 * 64-entry shift table, then cutting out a bit range. A static registry of nodes is kept sorted by
 * the top folded bits and indexed by folding a lookup key. Instances can be chained through
 * `next`, and `advance` changes each key in the chain in turn. `shiftTable` stays null until
 * `initShifts` runs, so `lookup` and the bit accessors of nodes built before that cannot fold.
 */
package com.jetbrains.gateway.ssh.deploy;

import java.util.ArrayList;
import java.util.Vector;

public class Fingerprint implements Decodable {

    private long key;
    private int[] shifts;
    private Decodable next;
    private long mask;
    private long[] masks;

    private static long[] bitMasks;
    private static Object lock;
    private static Vector refs;
    private static ArrayList entries;
    private static int count;
    static int[] shiftTable;
    private static int offset = 0x33;
    private static int threshold = 0x80;
    private static int depth = 0x11;

    static {
        // One single-bit mask per bit position, from 1L up to bit 63, read by `foldBits` to
        // isolate each bit.
        bitMasks = new long[0x40];
        long j = 1L;
        for (int i = 0; i < bitMasks.length; i++, j <<= 1) bitMasks[i] = j;
        lock = new Object();
        refs = new Vector();
        entries = new ArrayList();
        initEntries();
        count = entries.size();
        sortNodes();
    }

    public static Object getLock() {
        return lock;
    }

    //  Public static factory method.
    public static Decodable create(long left, long right, Object ref) {
        ChainNode.setReady(left > 0);
        Decodable fp = ChainNode.join(newNode(left), newNode(right));
        if (ref != null) {
            // Holding `ref` in the static vector keeps it reachable for the life of the class.
            refs.add(ref);
        }
        return fp;
    }

    // package
    static Decodable lookup(long k) {
        int idx;
        // Folding bits 51 to 63 gives a 13-bit index from 0 to 8191; only indexes below `count`
        // reach stored entries.
        if ((idx = (int) foldBits(k, offset, 0x3f, shiftTable, bitMasks)) < count) {
            return (Decodable) entries.get(idx);
        }
        else {
            // Every 128 entries the table is cloned, so nodes made from now on hold a separate
            // array while earlier nodes keep the old one.
            if (entries.size() % threshold == 0) {
                shiftTable = (int[]) shiftTable.clone();
            }
            Decodable fp = new Fingerprint(k);
            // The new node lies at or past `count`, so `lookup` cannot return it by index until
            // `reset` raises `count`.
            entries.add(fp);
            return fp;
        }
    }

    private static Decodable newNode(long key) {
        return (Decodable) new Fingerprint(key);
    }

    static void reset(ChainNode parent) {
        // Raising `count` before sorting lets `lookup` reach every entry added since the last
        // reset.
        count = entries.size();
        sortNodes();
        parent.release();
    }

    static void initShifts(ChainNode parent) {
        sortNodes();
        shiftTable = new int[] {
                -34, -60, -31, -56,
                -26, -6, -22, -47,
                -9, -26, -39, 6,
                -46, -11, -42, -27,
                -25, 9, -3, -31,
                -33, 3, -41, -20,
                11, -15, -13, -19,
                22, -28, 26, -5,
                -16, 31, 34, 26,
                5, -23, -24, 13,
                15, 25, 27, 20,
                -1, 1, 19, -8,
                16, 39, 31, -1,
                1, 33, 47, 8,
                42, 28, 46, 56,
                23, 60, 24, 41 };
        parent.start();
    }

    private Fingerprint(long key) {
        this.key = key;
        this.shifts = shiftTable;
        this.masks = bitMasks;
    }

    public long advance(long magic) {
        // The result is taken from the key before it is changed, so it reflects the previous
        // state.
        long retval = bitRange(0x08, 0x37);
        key ^= magic ^ mask;
        if (next != null) next.advance(magic);
        return retval;
    }

    public void setMask(long mask) {
        this.mask = mask;
    }

    public void link(Decodable end) {
        if (this != end) {
            // Walks to the tail of the chain and attaches `end` there.
            if (next == null) {
                next = end;
            }
            else {
                next.link(end);
            }
        }
    }

    @Override
    public int hashCode() {
        // Returns the low 8 folded bits, 0 to 255; nodes equal under `equals` share them, since
        // that compares a superset of these bits.
        return (int) lowBits(0x08);
    }

    @Override
    public boolean equals(Object obj) {
        Fingerprint that;
        if (this == obj) return true;
        if (obj instanceof Fingerprint) {
            //  compare the low 56 bits of the folded keys
            that = (Fingerprint) obj; 
            if (lowBits(0x38) == that.lowBits(0x38)) {    
                return true;
            }
        }
        return false;
    }

    public boolean isNotGreater(Decodable thatNode) {
        if (this == thatNode) return true;
        if (thatNode instanceof Fingerprint) {
            // Orders nodes by the folded bits 56 to 63; any other `Decodable` counts as not
            // smaller.
            return ((bitRange(0x38, 0x3f) - ((Fingerprint) thatNode).bitRange(0x38, 0x3f)) <= 0);
        } else {
            return true;
        }
    }

    public int[] getShifts() {
        return shifts;
    }

    private long lowBits(int num) {
        return bitRange(0, --num);
    }

    private long bitRange(int lo, int hi) {
        return foldBits(key, lo, hi, shifts, masks);
    }

    private static long foldBits(long k, int lo, int hi, int[] shift, long[] mask) {
        long retval = 0;
        for (int i = 0, imax = shift.length; i < imax; i++) {
            long temp = k & bitMasks[i];
            int shftval = shift[i];
            if (temp != 0) {
                if (shftval > 0) {
                    temp >>>= shftval;
                }
                else if (shftval < 0) {
                    // `~shftval + 1` is the magnitude of a negative shift, so -34 moves the bit 34
                    // places left.
                    temp <<= ~shftval + 1;
                }
                retval |= temp;
            }
        }
        // hi now holds the left shift that drops the bits above the range
        if ((hi = (0x40 - 1 - hi)) > 0) {
            retval <<= hi;
        }
        if ((lo += hi) > 0) {
            retval >>>= lo;
        }
        return retval;
    }

    private static void sortNodes() {
        mergeSort(0, entries.size() - 1, entries, new ArrayList(entries), 0);
    }

    private static void mergeSort(int left, int right, ArrayList nodes, ArrayList work, int depth) {
        int middle;
        if (left < right) {
            middle = left + (right - left) / 2;
            // Below depth 17 the halves are not sorted first and are only merged.
            if (++depth < Fingerprint.depth) {
                mergeSort(left, middle, nodes, work, depth);
                mergeSort(middle + 1, right, nodes, work, depth);
            }
            mergeRuns(left, middle, right, nodes, work);
        }
    }

    private static void mergeRuns(int left, int middle, int right, ArrayList nodes, ArrayList work) {
        int i = left;
        int j = middle + 1;
        for (int k = left; k <= right; k++) {
            work.set(k, nodes.get(k));
        }
        while (i <= middle && j <= right) {
            Decodable thatNode;
            Decodable thisNode = (Decodable) work.get(i);
            // Ties take the left run first, so equal nodes keep their order.
            if (thisNode.isNotGreater(thatNode = (Decodable) work.get(j))) {
                nodes.set(left++, work.get(i++));
            }
            else {
                nodes.set(left++, work.get(j++));
            }
        }
        while (i <= middle) nodes.set(left++, work.get(i++));
    }

}
