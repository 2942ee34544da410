package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A group of controls of a message.
 */
@ApiSerializable
class MessageControlGroup
