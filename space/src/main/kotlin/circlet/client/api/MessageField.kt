package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A field of a message.
 */
@ApiSerializable
class MessageField
