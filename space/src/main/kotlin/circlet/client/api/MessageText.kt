package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A text of a message.
 */
@ApiSerializable
class MessageText
