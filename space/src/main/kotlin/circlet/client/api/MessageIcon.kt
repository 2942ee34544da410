package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An icon of a message.
 */
@ApiSerializable
class MessageIcon
