/*
 * Iterates refs in chunks keyed by arena id, passing the default chunk size of 100 and threshold
 * of 0.10 to chunkedIterator.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.Ref

class ResolveRefsRequests(
    private val refs: List<Ref<*>>,
    private val chunkSize: Int = 100,
    private val thresholdPercent: Double = 0.10
) : Iterable<List<Ref<*>>> {

    override fun iterator(): Iterator<List<Ref<*>>> = refs.chunkedIterator(
        { arenaId },
        chunkSize,
        thresholdPercent
    )
}
