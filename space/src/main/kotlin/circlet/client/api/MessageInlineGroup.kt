package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An inline group of a message.
 */
@ApiSerializable
class MessageInlineGroup
