package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A verified email address of a member.
 */
@ApiSerializable
class EV_ProfileVerifiedEmail(
    val email: String
)
