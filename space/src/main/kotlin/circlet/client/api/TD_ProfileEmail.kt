package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An email address of a member.
 */
@ApiSerializable
class TD_ProfileEmail(
    val id: String,
    val email: String
)
