package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Follow the presence of all members.
 */
@ApiSerializable
object SubscribeToAllSubscriptionUpdate : InitialUserPresenceSubscriptionUpdate
