package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A button of a message.
 */
@ApiSerializable
class MessageButton
