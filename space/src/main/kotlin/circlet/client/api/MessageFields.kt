package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The fields of a message.
 */
@ApiSerializable
class MessageFields
