package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

/**
 * The web notifications of the user: following them and marking them read.
 */
interface WebNotificationsService : Api {
    /**
     * Follows whether event [id] is read, for as long as [lifetime] lasts.
     */
    suspend fun awaitReadEvent(lifetime: LifetimeSource, id: String): InitializedChannel<Boolean, Boolean>
    suspend fun read(id: String)
    suspend fun subscribe(lifetime: LifetimeSource): InitializedChannel<List<WebNotificationEvent>, List<WebNotificationEvent>>
    /**
     * The same subscription, but it delivers the DTO form of the events.
     */
    suspend fun subscribeForEvents(lifetime: LifetimeSource): InitializedChannel<List<DTO_WebNotificationEvent>, List<DTO_WebNotificationEvent>>
}

