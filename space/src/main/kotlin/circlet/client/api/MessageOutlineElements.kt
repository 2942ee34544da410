package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The elements of the outline of a message.
 */
@ApiSerializable
class MessageOutlineElements
