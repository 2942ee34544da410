package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change of the members whose presence the client follows.
 */
@ApiSerializable
sealed interface UserPresenceSubscriptionUpdate
