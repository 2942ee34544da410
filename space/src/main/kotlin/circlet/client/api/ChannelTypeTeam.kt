package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel type team, as the service sends it.
 */
@ApiSerializable
class ChannelTypeTeam
