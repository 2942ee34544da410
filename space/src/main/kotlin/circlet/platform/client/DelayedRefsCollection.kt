package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref

/**
 * Refs gathered to be fetched together later instead of one by one as they are made.
 */
class DelayedRefsCollection {
    private val pending = mutableListOf<Ref<ARecord>>()

    /**
     * Registers [ref] to be fetched with the others; returns it unchanged.
     */
    fun <T : ARecord> fetchLater(ref: Ref<T>): Ref<T> {
        pending.add(ref)
        return ref
    }

    /**
     * Fetches the records of the refs registered so far in one request, and empties the collection.
     */
    suspend fun fetch() {
        // Copied and cleared before the fetch, so refs registered while it suspends wait for the
        // next fetch.
        val refs = pending.toList()
        pending.clear()
        refs.resolveAll()
    }
}
