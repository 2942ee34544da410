package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Go to everything channel data, as the service sends it: the channel found.
 */
@ApiSerializable
class GoToEverythingChannelData(val channel: Ref<M2ChannelRecord>)
