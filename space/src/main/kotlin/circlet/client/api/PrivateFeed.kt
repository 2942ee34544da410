package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's own feed of notifications.
 */
@ApiSerializable
class PrivateFeed
