package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel item sync record, as the service sends it.
 */
@ApiSerializable
class ChannelItemSyncRecord
