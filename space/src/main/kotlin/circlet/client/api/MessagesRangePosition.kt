package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The position in a channel's history that a range of messages is taken around.
 */
@ApiSerializable
class MessagesRangePosition
