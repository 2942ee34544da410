package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import runtime.batch.Batch

/**
 * The records of the refs, fetched from the server when the client does not have them.
 */
suspend fun <T : ARecord> List<Ref<T>>.resolveAll(): List<T> {
    // The first ref's resolver fetches for all of them; an empty list, or a first ref without a
    // resolver, gives an empty list.
    val resolver = firstOrNull()?.resolver ?: return emptyList()
    resolver.resolveRefsOrFetch(this)
    return map { it.resolve() }
}

/**
 * The page with the records of its refs, fetched from the server when the client does not have them; null for no page.
 */
suspend fun <T : ARecord> Batch<Ref<T>>?.resolveAll(): Batch<T>? =
    this?.let { Batch(it.next, it.totalCount, it.data.resolveAll()) }
