package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An action of a message that posts a message.
 */
@ApiSerializable
class PostMessageAction
