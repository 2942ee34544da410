/*
 * Fetches the chat notification scheme from the server for the cache, skipping the request when
 * the feature is off.
 */
package circlet.settings

import circlet.client.M2Ex
import circlet.client.api.ChatNotificationSchemeDTO
import circlet.client.api.M2
import circlet.client.api.impl.m2
import libraries.coroutines.extra.Lifetimed

internal class ChatNotificationSchemeCacheSchemeDTOClosure2x1(
    private val cache: ChatNotificationSchemeCache
) : suspend (Lifetimed, Boolean) -> ChatNotificationSchemeDTO? {
    // The scheme is requested only while the feature is enabled
    override suspend fun invoke(lifetimed: Lifetimed, featureEnabled: Boolean): ChatNotificationSchemeDTO? {
        return if (!featureEnabled) null
        else cache.apiVersionsVm.withApiFlag(M2.Flags.ChatGroupNotifications) {
            // The request runs inside withApiFlag for the same flag that drives featureEnabled.
            M2Ex(cache.client.api.m2()).notificationScheme()
        }
    }
}
