package circlet.client.api

import circlet.common.star.StarredItemKind
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime

/**
 * Whether a member starred an item ([id]) of a kind, and since when; the record stands in the arena of its kind's
 * stars. A placeholder ([tombstone]) stands for a star that is gone, so it is not starred.
 */
data class StarRecord(
    override val id: String,
    val kind: StarredItemKind,
    val tombstone: Boolean = false,
    val createdAt: KDateTime? = null,
    val _arena: String = starArenaId(kind),
    val starred: Boolean = !tombstone,
    val syntheticProfileId: String? = null
) : ARecord {
    /**
     * A tombstone counts as archived, in step with starred defaulting to !tombstone; the arena
     * defaults to starArenaId of the kind.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
