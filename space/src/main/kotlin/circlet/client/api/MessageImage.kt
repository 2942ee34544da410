package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An image of a message.
 */
@ApiSerializable
class MessageImage
