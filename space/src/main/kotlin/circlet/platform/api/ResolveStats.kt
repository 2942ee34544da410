package circlet.platform.api

import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * How resolving the refs of a call went: rounds, refs, the rounds one by one.
 */
class ResolveStats {
    /**
     * hops counts the rounds; refs counts the refs resolved.
     */
    val hops: MutableProperty<Int> = mutableProperty(0)
    val refs: MutableProperty<Int> = mutableProperty(0)
    val sequences: MutableProperty<List<ResolveSequence>> = mutableProperty(emptyList())

    /**
     * A snapshot of the current values; the list is copied into an array.
     */
    fun toJson(): ResolveStatsJson = ResolveStatsJson(hops.value, refs.value, sequences.value.toTypedArray())
}
