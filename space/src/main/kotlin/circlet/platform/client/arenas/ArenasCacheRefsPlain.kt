package circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.client.ArenasCache

/**
 * Gives the same result as arenas.filterToResolve(refs), as a plain function.
 */
fun filterToResolve(arenas: ArenasCache, refs: Collection<Ref<*>>, trace: String): List<Ref<ARecord>> = arenas.filterToResolve(refs)
