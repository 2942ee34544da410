package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A welcome email sent to a member.
 */
@ApiSerializable
class WE_ProfileWelcomeEmail(
    val email: String
)
