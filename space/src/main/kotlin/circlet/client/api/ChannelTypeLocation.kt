package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel type location, as the service sends it.
 */
@ApiSerializable
class ChannelTypeLocation
