package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel filter builder, as the service sends it.
 */
@ApiSerializable
class ChannelFilterBuilder
