package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Go to everything channel data, as the service sends it.
 */
@ApiSerializable
class GoToEverythingChannelData
