package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether the member [user] is online.
 */
@ApiSerializable
class UserPresence(val user: String, val online: Boolean)
