package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel type A2P, as the service sends it.
 */
@ApiSerializable
class ChannelTypeA2P
