package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel filter, as the service sends it.
 */
@ApiSerializable
class ChannelFilter
