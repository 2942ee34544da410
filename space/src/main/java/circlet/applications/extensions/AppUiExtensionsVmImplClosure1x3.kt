/*
 * Adapts the view model into a suspend function from a lifetime to a channel of extension updates,
 * so a caller starts the subscription by invoking it.
 */
package circlet.applications.extensions

import circlet.client.api.apps.AppUiExtensionUpdate
import circlet.client.api.impl.applicationUiExtensionsUpdates
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource

// Opens the channel of UI extension updates for the given lifetime.
internal class AppUiExtensionsVmImplClosure1x3(private val impl: AppUiExtensionsVmImpl) :
    suspend (LifetimeSource) -> ReceiveChannel<AppUiExtensionUpdate> {
    override suspend fun invoke(parentLifetime: LifetimeSource): ReceiveChannel<AppUiExtensionUpdate> {
        // Fetches the updates API from the client on every invocation, then passes the caller's
        // lifetime on to it.
        val updates = impl.client.api.applicationUiExtensionsUpdates()
        return updates.uiExtensionsUpdates(parentLifetime)
    }
}
