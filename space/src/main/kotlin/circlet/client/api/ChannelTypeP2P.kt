package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel type P2P, as the service sends it.
 */
@ApiSerializable
class ChannelTypeP2P
