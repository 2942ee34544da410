package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A web notification of a postponed message.
 */
@ApiSerializable
class PostponedMessageWebNotificationEvent
