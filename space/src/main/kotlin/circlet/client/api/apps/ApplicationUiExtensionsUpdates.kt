package circlet.client.api.apps

import circlet.platform.api.Api
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource

/**
 * The UI extensions of applications and their changes.
 */
interface ApplicationUiExtensionsUpdates : Api {
    /**
     * The full list of UI extensions at the time of the call.
     */
    suspend fun currentUiExtensions(): List<AppUiExtensionInternal>
    /**
     * Changes come as AppUiExtensionUpdate, for as long as [lifetime] lasts.
     */
    suspend fun uiExtensionsUpdates(lifetime: LifetimeSource): ReceiveChannel<AppUiExtensionUpdate>
}

