package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A modification applied to a channel.
 */
@ApiSerializable
class ChatModification
