package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The status badge of a chat channel.
 */
@ApiSerializable
class ChannelStatusBadge(val channelId: String)
