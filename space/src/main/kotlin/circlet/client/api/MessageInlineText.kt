package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An inline text of a message.
 */
@ApiSerializable
class MessageInlineText
