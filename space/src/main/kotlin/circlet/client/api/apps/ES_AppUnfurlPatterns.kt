package circlet.client.api.apps

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * App unfurl patterns, as the records of its arena hold it.
 */
@ApiSerializable
data class ES_AppUnfurlPatterns(
    override val id: String,
    val patterns: List<String>
) : ARecord {
    /**
     * Always false, since the record has no tombstone; its arena is fixed to the patterns arena.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = AppUnfurlPatternsArena.prefix
    override val temporaryId: String? get() = null
}
