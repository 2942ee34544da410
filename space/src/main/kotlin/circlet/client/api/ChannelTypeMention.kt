package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel type mention, as the service sends it.
 */
@ApiSerializable
class ChannelTypeMention
