package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull

// Resolving a ref through a given resolver, or through its own one when none is given.

fun <T : ARecord> Ref<out T>.resolveWith(resolver: RefResolver?): T = resolve(Ref<T>(id, arenaId, resolver ?: this.resolver))

/**
 * A null resolver falls back to the ref's own; id and arena are kept, only the resolver may
 * change.
 */
fun <T : ARecord> Ref<out T>.resolveWithOrNull(resolver: RefResolver?): T? = resolveOrNull(Ref<T?>(id, arenaId, resolver ?: this.resolver))
