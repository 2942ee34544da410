package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Follow exactly the presence of [users].
 */
@ApiSerializable
class SetUsersSubscriptionUpdate(val users: List<String>) : InitialUserPresenceSubscriptionUpdate
