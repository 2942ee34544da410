package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref

/**
 * The records of the refs, fetched from the server when the client does not have them.
 */
suspend fun <T : ARecord> List<Ref<T>>.resolveAll(): List<T> {
    val resolver = firstOrNull()?.resolver ?: return emptyList()
    resolver.resolveRefsOrFetch(this)
    return map { it.resolve() }
}
