package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import kotlin.reflect.KClass
import runtime.reactive.Property

/**
 * The refs that a [resolveRefsOrFetch] block builds; they are fetched together once the block ends.
 */
class RefsFetchScope internal constructor() {
    /**
     * Filled by extensionRef while the block runs, and read once it ends.
     */
    internal val refs = mutableListOf<Ref<ARecord>>()

    /**
     * The ref of the record of type [type] that extends the record of [ref] (see [toExtensionRef]).
     */
    fun <P : ARecord, E : ExtRecord<P>> extensionRef(ref: Ref<P>, type: KClass<E>): Ref<E> =
        toExtensionRef(ref, type).also { refs.add(it) }
}

/**
 * The ref that [build] makes, with the records of the refs it built fetched if this manager does not
 * hold them yet.
 */
suspend fun <T : ARecord> ClientArenaManager.resolveRefsOrFetch(build: RefsFetchScope.() -> Ref<T>): Ref<T> {
    val scope = RefsFetchScope()
    val result = scope.build()
    // When the block built no extension refs, the ref it returns is fetched itself, so the list is
    // never empty.
    resolveRefsOrFetch(scope.refs.ifEmpty { listOf(result) })
    return result
}

/**
 * The live record of [ref], which its arena holds.
 */
fun <T : ARecord> property(ref: Ref<out T>): Property<T> = ref.property()
