package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The answer to marking a message or a channel as unread.
 */
@ApiSerializable
class MarkAsUnreadResponse
