package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A message that mentions the user.
 */
@ApiSerializable
class MessageWithMention
