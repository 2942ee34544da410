package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Stop following the presence of [users].
 */
@ApiSerializable
class RemoveUserSubscriptionUpdate(val users: List<String>) : UserPresenceSubscriptionUpdate
