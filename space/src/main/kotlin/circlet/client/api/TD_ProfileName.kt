package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The first and last name of a member.
 */
@ApiSerializable
data class TD_ProfileName(
    val firstName: String,
    val lastName: String
)
