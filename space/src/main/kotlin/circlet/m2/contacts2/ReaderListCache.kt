package circlet.m2.contacts2

/**
 * The contact list's reader lists by group id: a list is kept while its group stays the same, and one that must be
 * made again (see [getOrPut]) has its lifetime ended.
 */
class ReaderListCache {
    /**
     * Lists are never removed, only replaced.
     */
    private val lists = mutableMapOf<String, ChannelReaderList>()

    /**
     * The list kept for [key], or a new one from [builder] when none is kept or the kept one must be made again
     * ([recreateIf]).
     */
    fun getOrPut(
        key: String,
        recreateIf: (ChannelReaderList) -> Boolean,
        builder: () -> ChannelReaderList
    ): ChannelReaderList {
        val kept = lists[key]
        if (kept != null && !recreateIf(kept)) return kept
        // The old list's lifetime ends before the new one is built, so the two never run together.
        kept?.lifetime?.terminate()
        return builder().also { lists[key] = it }
    }
}
