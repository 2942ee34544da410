package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A section of a message.
 */
@ApiSerializable
class MessageSection
