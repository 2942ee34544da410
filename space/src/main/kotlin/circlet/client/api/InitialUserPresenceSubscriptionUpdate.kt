package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The first set of members whose presence the client follows.
 */
@ApiSerializable
sealed interface InitialUserPresenceSubscriptionUpdate : UserPresenceSubscriptionUpdate
