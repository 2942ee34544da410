package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel item snapshot, as the service sends it.
 */
@ApiSerializable
class ChannelItemSnapshot
