package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's own feed of notifications, known to the subscriptions' calls by its name.
 */
@ApiSerializable
data class PrivateFeed(val name: String)
