package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * A kind of entity that full-text search finds: its [key], the [weight] and [displayName] of its
 * section, whether it lists entities before anything is typed ([hasDefaultState]) and whether it is
 * searched at all ([searchable]; null counts as searchable).
 */
@ApiSerializable
class SearchEntityModel(
    val key: String,
    val weight: Int,
    val displayName: String,
    val hasDefaultState: Boolean? = null,
    val searchable: Boolean? = null,
)
