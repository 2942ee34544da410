package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A feed of IDE versions.
 */
@ApiSerializable
data class IdeFeed(
    val id: String,
    val url: String
)
