package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

/**
 * The status updates of chat channels.
 */
interface ChannelStatusService : Api {
    /**
     * Updates come only for channelIds, and the first update carries the badges of all of them.
     */
    suspend fun subscribeForUpdates(lifetime: LifetimeSource, channelIds: List<String>): InitializedChannel<ChannelStatusUpdate, ChannelStatusUpdate>
}

