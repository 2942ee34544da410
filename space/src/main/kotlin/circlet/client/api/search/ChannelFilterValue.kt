package circlet.client.api.search

import circlet.client.api.ChannelIdentifier
import circlet.platform.api.serialization.ApiSerializable

/**
 * One [channel] of a filter on a channel field; a null channel counts as empty.
 */
@ApiSerializable
class ChannelFilterValue(val channel: ChannelIdentifier?) : AnyOfFilterValue {
    /**
     * Only a null channel is empty; any identifier counts as a value.
     */
    override fun isEmpty(): Boolean = channel == null
}
