package circlet.client.api

import circlet.common.star.StarredItemKind
import circlet.platform.api.ARecord

/**
 * Whether a member starred an item ([id]) of a kind; the record stands in the arena of its kind's stars.
 */
data class StarRecord(
    override val id: String,
    val kind: StarredItemKind,
    val starred: Boolean,
    val syntheticProfileId: String? = null,
    override val arenaId: String = starArenaId(kind),
    override val archived: Boolean = false
) : ARecord {
    override val temporaryId: String? get() = null
}
