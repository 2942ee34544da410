package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * A field of a full-text search whose values are channels, by its [key] and the name it shows.
 */
@ApiSerializable
class ChannelSearchField(
    override val key: String,
    override val displayName: String
) : SearchField
