package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change of a member's presence.
 */
@ApiSerializable
class UserPresenceUpdate
