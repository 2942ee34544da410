/*
 * Pairs each value of a property with the one before it, built on scan.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * 每次变化给出 (上一个值, 当前值)，初始为 (null, 当前值)
 */
fun <T> Lifetimed.scanPreviousToCurrent(
    p: Property<T>
): Property<Pair<T?, T>> {
    // Seed (null, null) with value v gives (null, v), and a later change to w gives (v, w).
    return scan(
        p,
        init = Pair<T?, T>(null, null as T), calc = { (_, old), new -> old to new })
}
