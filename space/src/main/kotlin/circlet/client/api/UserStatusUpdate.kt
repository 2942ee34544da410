package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change of the members' statuses that the service sends to a subscriber.
 */
@ApiSerializable
sealed class UserStatusUpdate {
    /** The statuses may have changed in ways not sent: read them again. */
    object Reload : UserStatusUpdate()

    /** The current statuses of some members. */
    class Update(val statuses: List<UserStatusBadge>) : UserStatusUpdate()
}
