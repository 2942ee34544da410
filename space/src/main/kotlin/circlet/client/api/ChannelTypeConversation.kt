package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel type conversation, as the service sends it.
 */
@ApiSerializable
class ChannelTypeConversation
