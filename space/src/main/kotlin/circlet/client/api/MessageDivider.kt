package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A divider of a message.
 */
@ApiSerializable
class MessageDivider
