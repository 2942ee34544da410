package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Follow the presence of [users] as well.
 */
@ApiSerializable
class AddUserSubscriptionUpdate(val users: List<String>) : UserPresenceSubscriptionUpdate
