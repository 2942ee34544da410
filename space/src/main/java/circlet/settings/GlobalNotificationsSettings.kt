/*
 * Holds a workspace's global notification settings. Two repeatable loading properties fetch the
 * notification settings and the current user's active verified profile emails from the API. Four
 * mutable properties mirror fields of the loaded settings. The init block copies every newly
 * loaded settings value into those properties for as long as the lifetime lasts, so a value
 * written to them is replaced by the next load.
 */
package circlet.settings

import circlet.client.api.TD_ProfileEmail
import circlet.client.api.impl.emailVerification
import circlet.client.api.impl.settings
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.lastLoadedValue
import runtime.reactive.mutableProperty
import runtime.reactive.repeatableLoadingProperty

class GlobalNotificationsSettings(override val lifetime: Lifetime, val workspace: Workspace) : Lifetimed {
    val notificationSettings = repeatableLoadingProperty {
        workspace.client.api.settings().notificationSettings()
    }

    val profileVerifiedEmails = repeatableLoadingProperty {
        workspace.client.api.emailVerification().profileActiveVerifiedEmails(workspace.meID).toList()
    }

    /**
     * Until the first load completes, these hold false or null.
     */
    val mobilePushNotificationsEnabled = mutableProperty(false)
    val notificationEmail = mutableProperty<TD_ProfileEmail?>(null)
    val emailNotificationsEnabled = mutableProperty(false)
    val desktopInactivityTimeout = mutableProperty<Int?>(null)

    init {
        notificationSettings.lastLoadedValue().forEach(lifetime) {
            mobilePushNotificationsEnabled.value = it.pushNotificationEnabled
            notificationEmail.value = it.notificationEmail
            emailNotificationsEnabled.value = it.emailNotificationsEnabled
            desktopInactivityTimeout.value = it.desktopInactivityTimeout
        }
    }
}
