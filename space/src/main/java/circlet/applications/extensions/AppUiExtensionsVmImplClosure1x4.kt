/*
 * Routes each extension update to storeMenuItems: a single-app update passes its appId along,
 * while an all-apps update uses the overload without one.
 */
package circlet.applications.extensions

import circlet.client.api.apps.AppUiExtensionUpdate

// Stores the menu items carried by a UI extension update.
internal class AppUiExtensionsVmImplClosure1x4(private val impl: AppUiExtensionsVmImpl) : suspend (AppUiExtensionUpdate) -> Unit {
    override suspend fun invoke(update: AppUiExtensionUpdate) {
        when (update) {
            is AppUiExtensionUpdate.OneApp -> impl.storeMenuItems(update.uiExtensions, update.appId)
            is AppUiExtensionUpdate.AllApps -> impl.storeMenuItems(update.uiExtensions)
        }
    }
}
