package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How many entities of a kind the organization has and how many its plan allows (negative: no cap).
 */
@ApiSerializable
data class TierEntityUsage(
    val usage: Int,
    val limit: Int
)
