package libraries.collections

/**
 * The rows of both maps; the columns of a row that both hold are joined, [m2]'s value winning in a cell that both hold.
 */
fun <R, C, V> deepPlus(m1: Map<R, Map<C, V>>, m2: Map<R, Map<C, V>>): Map<R, Map<C, V>> =
    (m1.keys + m2.keys).associateWith { (m1[it] ?: emptyMap()) + (m2[it] ?: emptyMap()) }
