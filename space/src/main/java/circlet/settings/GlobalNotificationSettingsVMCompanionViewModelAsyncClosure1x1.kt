/*
 * Builds a GlobalNotificationSettingsVM as a suspend function, but only after both the
 * notification settings and the verified profile emails have loaded. It passes the settings'
 * mutable properties and the awaited email list to the constructor, then repeats both sources.
 */
package circlet.settings

import kotlinx.coroutines.CoroutineScope
import runtime.reactive.VMCtx
import runtime.reactive.awaitLoaded

internal class GlobalNotificationSettingsVMCompanionViewModelAsyncClosure1x1(
    private val globalSettings: GlobalNotificationsSettings,
    private val thisWith: VMCtx,
    private val vmContext: VMCtx
) : suspend (CoroutineScope) -> GlobalNotificationSettingsVM {
    override suspend fun invoke(scope: CoroutineScope): GlobalNotificationSettingsVM {
        // Both sources must be loaded before the view model is built
        globalSettings.notificationSettings.lastLoaded.awaitLoaded(thisWith.lifetime)
        // Only the email result is kept; the settings result reaches the view model indirectly,
        // through the mutable properties that GlobalNotificationsSettings fills from each loaded
        // value.
        val verifiedEmails = globalSettings.profileVerifiedEmails.lastLoaded.awaitLoaded(thisWith.lifetime)

        return with(globalSettings) {
            GlobalNotificationSettingsVM(
                workspace,
                vmContext,
                mobilePushNotificationsEnabled,
                notificationEmail,
                emailNotificationsEnabled,
                desktopInactivityTimeout,
                verifiedEmails
            ).also {
                // The repeats run only after construction, so the view model is built from the
                // values awaited above.
                notificationSettings.repeat()
                profileVerifiedEmails.repeat()
            }
        }
    }
}
