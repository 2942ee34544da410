/*
 * Holds a user's global notification settings as reactive properties and changes them through
 * actions that talk to the settings API. Two derived properties combine the opt-in flag, the
 * chosen email and the verified-email list to decide whether email notifications are possible and
 * enabled. Each action writes the new value locally first, then sends a setNotificationSettings
 * call that fills only its own argument. If the call fails, the action puts back the old value and
 * rethrows. Instances are built asynchronously through viewModelAsync.
 */
package circlet.settings

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_ProfileEmail
import circlet.client.api.impl.settings
import circlet.platform.api.KOption
import circlet.platform.api.kOption
import circlet.vm.ClientVMBase
import circlet.vm.VMAction1
import circlet.vm.async
import circlet.workspaces.Workspace
import kotlinx.coroutines.Deferred
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.derived
import java.util.concurrent.CancellationException

class GlobalNotificationSettingsVM(
    workspace: Workspace,
    vmContext: VMCtx,
    val mobilePushNotificationsEnabled: MutableProperty<Boolean>,
    val notificationEmail: MutableProperty<TD_ProfileEmail?>,
    val emailNotificationsOptedIn: MutableProperty<Boolean>,
    val desktopInactivityTimeout: MutableProperty<Int?>,
    val profileVerifiedEmails: List<TD_ProfileEmail>
) : ClientVMBase(vmContext, workspace) {
    companion object {
        /**
         * The view model is built inside an async block started in vmContext, so callers must
         * await the Deferred before using it.
         */
        fun viewModelAsync(vmContext: VMCtx, globalSettings: GlobalNotificationsSettings): Deferred<GlobalNotificationSettingsVM> =
            with(vmContext) {
                async(block = GlobalNotificationSettingsVMCompanionViewModelAsyncClosure1x1(globalSettings, this, vmContext))
            }
    }

    /**
     * Opting in is not enough: with the opt-in flag true but an empty profileVerifiedEmails list,
     * this stays false.
     */
    val emailNotificationsPossible: Property<Boolean> = derived { emailNotificationsOptedIn.live && profileVerifiedEmails.isNotEmpty() }
    /**
     * Example: opted in with two verified emails but notificationEmail still null gives false;
     * choosing one of them makes it true.
     */
    val emailNotificationsEnabled: Property<Boolean> = derived { emailNotificationsPossible.live && notificationEmail.live != null }

    // Each setting is applied optimistically and restored if the server call fails (cancellation is not a failure).
    val enableMobilePushNotifications: VMAction1<Boolean, Unit> = action1 { value ->
        val oldValue = mobilePushNotificationsEnabled.value
        // The new value is written before the server call, so observers see the change at once.
        mobilePushNotificationsEnabled.value = value
        try {
            // Only the fourth argument carries the new value; the other positions get null or
            // KOption.none.
            client.api.settings().setNotificationSettings(
                ProfileIdentifier.Me,
                null, KOption.none, value, KOption.none)
        } catch (e: CancellationException) {
            // A cancelled call is rethrown without restoring, so the new local value stays.
            throw e
        } catch (e: Throwable) {
            // Restores the value read before the update, then rethrows so the action's caller sees
            // the failure.
            mobilePushNotificationsEnabled.value = oldValue
            throw e
        }
    }

    val enableMentionEmailNotifications: VMAction1<Boolean, Unit> = action1(body = GlobalNotificationSettingsVMEnableMentionEmailNotificationsClosure(workspace))

    val setNotificationEmail: VMAction1<TD_ProfileEmail, Unit> = action1 { email ->
        val oldValue = notificationEmail.value
        notificationEmail.value = email
        try {
            // The email is sent by its id in the second position, wrapped with kOption.
            client.api.settings().setNotificationSettings(
                ProfileIdentifier.Me,
                null, kOption(email.id), null, KOption.none)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            notificationEmail.value = oldValue
            throw e
        }
    }

    val optInEmailNotifications: VMAction1<Boolean, Unit> = action1 { value ->
        val oldValue = emailNotificationsOptedIn.value
        emailNotificationsOptedIn.value = value
        try {
            client.api.settings().setNotificationSettings(
                ProfileIdentifier.Me,
                value, KOption.none, null, KOption.none)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            emailNotificationsOptedIn.value = oldValue
            throw e
        }
    }

    val setDesktopInactivityTimeout: VMAction1<Int, Unit> = action1 { timeout ->
        val oldValue = desktopInactivityTimeout.value
        desktopInactivityTimeout.value = timeout
        try {
            client.api.settings().setNotificationSettings(
                ProfileIdentifier.Me,
                null, KOption.none, null, kOption(timeout))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            desktopInactivityTimeout.value = oldValue
            throw e
        }
    }

    /**
     * Six choices, with KOption.none kept as an entry separate from value(0).
     */
    val timeouts: List<KOption<Int>> = listOf(
        KOption.none,
        KOption.value(0), KOption.value(1), KOption.value(5), KOption.value(10), KOption.value(30)
    )
}
