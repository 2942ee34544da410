package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A pending verification of a member's email address.
 */
@ApiSerializable
class EV_ProfileEmailVerificationRequest(
    val email: String
)
