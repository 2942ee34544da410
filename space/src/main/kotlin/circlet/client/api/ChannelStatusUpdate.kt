package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change of the status of a chat channel.
 */
@ApiSerializable
class ChannelStatusUpdate
