package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * A yes/no field of a full-text search, by its [key] and the name it shows; [trueDisplayName] and
 * [falseDisplayName] name its two values (callers pass empty ones).
 */
@ApiSerializable
class BooleanSearchField(
    override val key: String,
    override val displayName: String,
    val trueDisplayName: String,
    val falseDisplayName: String
) : SearchField
