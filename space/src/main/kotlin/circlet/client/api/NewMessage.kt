package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A message to send to a channel.
 */
@ApiSerializable
class NewMessage
