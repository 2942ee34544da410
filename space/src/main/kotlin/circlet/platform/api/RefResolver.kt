package circlet.platform.api

/**
 * Resolves refs to records: from what the client has, or by asking the server.
 */
interface RefResolver {
    suspend fun <T : ARecord> resolveRefsOrFetch(refs: List<Ref<T>>, acceptUnresolved: Boolean = false, trace: String = "")

    /**
     * Does not suspend: answers only from what the client already has.
     */
    fun <T : ARecord> optResolveRef(ref: Ref<T>, trace: String? = null): OptionalRecord<T>

    /**
     * May suspend to ask the server when the client lacks the record.
     */
    suspend fun <T : ARecord> optResolveRefOrFetch(ref: Ref<T>, acceptUnresolved: Boolean = false, trace: String? = null): OptionalRecord<T>
}
