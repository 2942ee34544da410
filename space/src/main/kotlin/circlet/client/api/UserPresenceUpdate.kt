package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change of the members' presence that the service pushes.
 */
@ApiSerializable
sealed class UserPresenceUpdate {
    /**
     * The members whose presence changed, with their new presence.
     */
    class Update(val statuses: List<UserPresence>) : UserPresenceUpdate()
}
