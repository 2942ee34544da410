package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import kotlin.reflect.KClass

/**
 * Where the ref for [resolveRefsOrFetch] is built.
 */
object RefsToResolve {
    /** The ref of the record of type [type] that extends the record of [parent]. */
    fun <E : ExtRecord<*>> extensionRef(parent: Ref<*>, type: KClass<E>): Ref<E> = toExtensionRef(parent, type)
}

/**
 * The ref that [build] gives, its record resolved: fetched from the service when the arena does not hold it yet.
 */
suspend fun <T : ARecord> RefResolver.resolveRefsOrFetch(build: RefsToResolve.() -> Ref<T>): Ref<T> {
    val ref = RefsToResolve.build()
    resolveRefsOrFetch(listOf(ref))
    return ref
}
