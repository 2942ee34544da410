package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A timestamp of a message.
 */
@ApiSerializable
class MessageTimestamp
