package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The initial answer of waiting for a channel: the channel when it exists already.
 */
@ApiSerializable
class InitialChannelRef(val ref: Ref<M2ChannelRecord>? = null)
