package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The notification defaults of a kind of channel.
 */
@ApiSerializable
class ChannelSpecificDefaults
