package circlet.client.api.apps

import circlet.platform.api.Api

/**
 * The menu actions that applications add.
 */
interface ApplicationMenuItems : Api {
    /**
     * [actionContext] may be null; [isRetry] marks a repeat of the call.
     */
    suspend fun executeMenuAction(application: ApplicationIdentifier, menuItemUniqueCode: String, actionContext: MenuActionContextIn?, isRetry: Boolean): AppActionResult
}

