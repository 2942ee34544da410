package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether a member is online.
 */
@ApiSerializable
class UserPresence
