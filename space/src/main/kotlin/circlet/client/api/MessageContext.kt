package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The context of a message that an application receives.
 */
@ApiSerializable
class MessageContext
