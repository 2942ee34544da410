package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.arenaIdForExtRecord
import kotlin.reflect.KClass
import runtime.reactive.Property

/**
 * The ref of the record of type [type] that extends the record of [ref]: the same id, in the arena of the
 * extension arena registered for the record's arena that holds the record's extensions.
 */
fun <E : ExtRecord<*>> toExtensionRef(ref: Ref<*>, type: KClass<E>): Ref<E> {
    // A ref without a resolver cannot be extended and throws.
    val resolver = ref.resolver ?: error("Impossible to resolve the extension of ${ref.arenaId}:${ref.id} because RefResolver doesn't exist")
    // The resolver must be a ClientArenaManager; any other resolver fails the cast.
    val extArena = (resolver as ClientArenaManager).arenasRegistry.extArena(ref.arenaId, type)
    // The extension ref keeps the record's id and resolver; only the arena changes.
    return Ref(ref.id, extArena.arenaIdForExtRecord(ref.id, null), resolver)
}

@JvmName("toExtensionRefOf")
fun <E : ExtRecord<*>> Ref<*>.toExtensionRef(type: KClass<E>): Ref<E> = toExtensionRef(this, type)

/**
 * [propertyFetch] called with the ref as its argument.
 */
suspend fun <T : ARecord> propertyFetch(ref: Ref<out T>): Property<T> = ref.propertyFetch()
