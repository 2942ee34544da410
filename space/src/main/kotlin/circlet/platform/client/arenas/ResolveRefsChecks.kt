package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.Ref

/**
 * Warns about records the server sent that were not asked for.
 */
fun ResolveRefsResponse.checkRequested(requested: List<Ref<*>>) {
    val selectors = requested.mapTo(HashSet()) { it.selector() }
    // Matches records to refs by "arenaId/id" text against each ref's selector().
    val extra = records.filter { "${it.record.arenaId}/${it.record.id}" !in selectors }
    if (extra.isNotEmpty()) log.debug { "resolve returned ${extra.size} records that were not requested" }
}

/**
 * Chunks of at most [chunkSize] refs, with the refs of one arena kept together when the arena's
 * part of a chunk is bigger than [thresholdPercent] of it.
 */
fun <T> List<T>.chunkedIterator(groupKey: T.() -> String, chunkSize: Int, thresholdPercent: Double): Iterator<List<T>> {
    // The largest arenas come first, so they start chunks and the smaller ones fill the rest.
    val byGroup = groupBy { it.groupKey() }.values.sortedByDescending { it.size }
    val chunks = mutableListOf<MutableList<T>>()
    var current = mutableListOf<T>()
    for (group in byGroup) {
        // A new chunk starts for a group above the threshold that would not fit. With size 10 and
        // 0.5, groups 7 and 6 give [7] and [6]; groups 7 and 4 give [7+3] and [1].
        if (current.isNotEmpty() && current.size + group.size > chunkSize && group.size > chunkSize * thresholdPercent) {
            chunks.add(current)
            current = mutableListOf()
        }
        for (item in group) {
            // A group bigger than chunkSize is still split across chunks.
            if (current.size == chunkSize) {
                chunks.add(current)
                current = mutableListOf()
            }
            current.add(item)
        }
    }
    if (current.isNotEmpty()) chunks.add(current)
    return chunks.iterator()
}
