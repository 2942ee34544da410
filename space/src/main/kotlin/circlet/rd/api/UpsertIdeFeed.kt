package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A feed of IDE versions to add or change.
 */
@ApiSerializable
data class UpsertIdeFeed(
    val id: String?,
    val url: String
)
