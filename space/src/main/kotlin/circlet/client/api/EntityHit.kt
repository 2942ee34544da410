package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An entity a full-text search found: its record ([id], [selector]), how well it matched ([score]),
 * its [title] and [labels], the matched parts of its text ([snippets]) and the details of its kind.
 */
@ApiSerializable
class EntityHit(
    val id: String,
    val score: Double,
    val selector: String,
    val title: String,
    val labels: List<String>,
    val snippets: List<MatchSnippet> = emptyList(),
    val details: EntityHitDetails? = null,
) {
    /**
     * The hit's key in a list of hits: its record's selector ("arenaId/id"), unique across kinds.
     */
    val key: String get() = selector
}
