package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The outline of a message.
 */
@ApiSerializable
class MessageOutline
