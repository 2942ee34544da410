/*
 * Implements a chainable Link that holds a fixed 64-entry int table and registers itself with
 * Registry when constructed. Processing a key delegates to the link Registry returns for that key,
 * copies this instance's table over that link's table, then passes the key down the appended
 * chain. A static singleton backs the static link helper, which records target-to-source pairs in
 * a concurrent map. dispose unregisters an instance after its internal cleanup.
 */
package com.jetbrains.gateway.ssh;

import java.util.concurrent.ConcurrentHashMap;

public class KeyTableInitializer implements Link {
    private static boolean enabled;
    /**
     * Created when the class loads, so link() can always reach an instance.
     */
    private static KeyTableInitializer instance = new KeyTableInitializer();
    /**
     * Keyed by target link, with its source as the value; only linkInternal writes it.
     */
    private ConcurrentHashMap links = new ConcurrentHashMap<>();
    private Link next;
    private int[] table;
    private long value;

    public KeyTableInitializer() {
        // Runs before the table is filled and before registration.
        prepare();
        this.table = new int[64];
        int[] table = this.table;
        table[0] = -5;
        table[1] = -29;
        table[2] = -31;
        table[3] = -54;
        table[4] = -5;
        table[5] = 5;
        table[6] = -5;
        table[7] = -6;
        table[8] = -46;
        table[9] = 5;
        table[10] = -12;
        table[11] = 5;
        table[12] = -16;
        table[13] = 6;
        table[14] = -47;
        table[15] = -5;
        table[16] = -36;
        table[17] = -12;
        table[18] = -26;
        table[19] = -32;
        table[20] = 5;
        table[21] = -19;
        table[22] = 12;
        table[23] = -39;
        table[24] = -26;
        table[25] = -23;
        table[26] = -29;
        table[27] = -11;
        table[28] = 16;
        table[29] = 12;
        table[30] = 29;
        table[31] = -25;
        table[32] = -4;
        table[33] = 31;
        table[34] = -24;
        table[35] = -25;
        table[36] = 4;
        table[37] = -5;
        table[38] = 11;
        table[39] = -8;
        table[40] = 19;
        table[41] = -5;
        table[42] = 5;
        table[43] = -2;
        table[44] = 26;
        table[45] = 2;
        table[46] = 5;
        table[47] = 8;
        table[48] = 23;
        table[49] = -14;
        table[50] = 26;
        table[51] = 32;
        table[52] = 36;
        table[53] = -6;
        table[54] = 46;
        table[55] = 29;
        table[56] = 25;
        table[57] = 54;
        table[58] = 24;
        table[59] = 6;
        table[60] = 25;
        table[61] = 47;
        table[62] = 39;
        table[63] = 14;
        // Registration comes last, so Registry receives the instance with its table already
        // filled.
        Registry.register(this);
    }

    static void setEnabled(boolean enabled) {
        KeyTableInitializer.enabled = enabled;
    }

    static Link link(Link source, Link target) {
        // All callers share one instance, so every mapping lands in the same map.
        return instance.linkInternal(source, target);
    }

    // Returns the link previously mapped to source (or this instance) and maps target to source.
    private Link linkInternal(Link source, Link target) {
        Link previous = (Link) links.get(source);
        if (previous == null) {
            previous = this;
        }
        links.put(target, source);
        return previous;
    }

    void dispose() {
        disposeInternal();
        Registry.unregister(this);
    }

    void clear() {
        clearState();
        clearLinks();
    }

    @Override
    public void append(Link next) {
        // Appending an instance to itself is ignored.
        if (this != next) {
            // New links go to the tail: when next is set, the call recurses down the chain.
            if (this.next == null) {
                this.next = next;
            } else {
                this.next.append(next);
            }
        }
    }

    @Override
    public long process(long key) {
        Link target;
        // The returned result comes only from the registered target; the later steps do not change
        // it.
        long result = (target = Registry.lookup(key)).process(key);
        // Overwrite the target's table with this instance's table.
        int[] targetTable = target.getTable();
        // Copies exactly 64 entries, so the target's table must hold at least 64 ints.
        System.arraycopy(table, 0, targetTable, 0, 64);
        if (next != null) {
            // Later links get the same key, but their results are discarded.
            next.process(key);
        }
        return result;
    }

    @Override
    public int[] getTable() {
        // Returns Registry's shared array rather than this instance's table.
        return Registry.defaultTable;
    }

    @Override
    public boolean precedes(Link other) {
        if (this == other) {
            return true;
        }
        if (other instanceof KeyTableInitializer) {
            // Two initializers are ordered by identity hash, and equal hashes count as preceding.
            return System.identityHashCode(this) - System.identityHashCode(other) <= 0;
        }
        return false;
    }

    @Override
    public void setValue(long value) {
        this.value = value;
    }
}
