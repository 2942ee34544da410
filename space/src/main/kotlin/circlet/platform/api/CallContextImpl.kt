package circlet.platform.api

import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * Collects the refs made while parsing, bound to [resolver]; records that come inlined are
 * collected too, so that the client can put them into its arenas.
 */
class CallContextImpl(
    override val registry: ExtendableSerializationRegistry,
    val resolver: RefResolver?,
    preloadedRefs: Collection<Ref<ARecord>> = emptyList()
) : CallContext {
    /**
     * LinkedHashSet keeps refs in first-seen order and drops a ref made twice.
     */
    private val refList = LinkedHashSet<Ref<ARecord>>(preloadedRefs)
    private val inlined = mutableListOf<ARecord>()

    /**
     * Reads copy under the same lock, so callers get a snapshot that later parsing can't change.
     */
    override val refs: Set<Ref<ARecord>> get() = synchronized(refList) { refList.toSet() }

    val inlinedRecords: List<ARecord> get() = synchronized(refList) { inlined.toList() }

    override fun <T : ARecord> createRefFromSelector(selector: RefSelector): Ref<T> {
        val ref = Ref<T>(selector.id, selector.arenaId, resolver)
        synchronized(refList) { refList.add(ref) }
        return ref
    }

    override fun <T : ARecord> createRefFromInlinedRecord(record: T): Ref<T> {
        val ref = Ref<T>(record.id, record.arenaId, resolver)
        // The ref and its record are added under one lock, so a reader never sees one without the
        // other.
        synchronized(refList) {
            refList.add(ref)
            // A record inlined twice is kept twice, though its ref is kept once.
            inlined.add(record)
        }
        return ref
    }
}
