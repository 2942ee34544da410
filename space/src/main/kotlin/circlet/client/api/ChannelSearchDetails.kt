package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel search details, as the service sends it.
 */
@ApiSerializable
class ChannelSearchDetails
