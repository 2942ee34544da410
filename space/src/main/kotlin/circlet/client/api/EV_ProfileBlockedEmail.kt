package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An email address of a member that is blocked.
 */
@ApiSerializable
class EV_ProfileBlockedEmail(
    val email: String
)
