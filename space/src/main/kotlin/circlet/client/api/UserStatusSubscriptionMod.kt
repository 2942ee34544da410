package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change of the members whose status the client follows.
 */
@ApiSerializable
class UserStatusSubscriptionMod
