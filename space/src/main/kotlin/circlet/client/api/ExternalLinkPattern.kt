package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * External link pattern, as the records of its arena hold it.
 */
@ApiSerializable
data class ExternalLinkPattern(
    override val id: String,
    val tombstone: Boolean,
    val pattern: String,
    val baseUrl: String
) : ARecord {
    /**
     * Tombstoned patterns count as archived.
     */
    override val archived: Boolean get() = tombstone
    /**
     * Every pattern lives in the one shared arena, whatever its id.
     */
    override val arenaId: String get() = ExternalLinkPatternsArena.prefix
    override val temporaryId: String? get() = null
}
