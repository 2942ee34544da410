package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change of the status of a chat channel.
 */
@ApiSerializable
sealed class ChannelStatusUpdate {
    /**
     * The badges of the channels whose status changed (the first one of a subscription: of all its channels).
     */
    class Update(val statuses: List<ChannelStatusBadge>) : ChannelStatusUpdate()
}
