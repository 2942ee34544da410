package circlet.platform.api

data class ResolveStatsJson(val hops: Int, val refs: Int, val sequences: Array<ResolveSequence>) {
    /**
     * Reverses toJson into fresh properties set to these values.
     */
    fun toData(): ResolveStats = ResolveStats().also {
        it.hops.value = hops
        it.refs.value = refs
        it.sequences.value = sequences.toList()
    }
}
