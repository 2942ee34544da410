package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Add user subscription update, as the service sends it.
 */
@ApiSerializable
class AddUserSubscriptionUpdate
