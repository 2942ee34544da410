package circlet.platform.api

import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * The context of parsing one answer of the server: the serializers, and the refs the answer names.
 */
interface CallContext {
    val registry: ExtendableSerializationRegistry

    /**
     * Every ref made while parsing one answer, from selectors and from inlined records.
     */
    val refs: Set<Ref<ARecord>>

    fun <T : ARecord> createRefFromSelector(selector: RefSelector): Ref<T>

    fun <T : ARecord> createRefFromInlinedRecord(record: T): Ref<T>
}
