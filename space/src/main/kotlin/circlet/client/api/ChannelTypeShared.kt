package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel type shared, as the service sends it.
 */
@ApiSerializable
class ChannelTypeShared
