package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The team channel type, as the service sends it.
 */
@ApiSerializable
class ChannelTypeTeam
