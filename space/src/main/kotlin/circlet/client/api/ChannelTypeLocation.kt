package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The location channel type, as the service sends it.
 */
@ApiSerializable
class ChannelTypeLocation
