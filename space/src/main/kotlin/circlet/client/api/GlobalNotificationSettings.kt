package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's global notification settings: push and email notifications on or off, the address emails go to,
 * and the inactivity (in minutes) after which the desktop app stops notifying.
 */
@ApiSerializable
data class GlobalNotificationSettings(
    val pushNotificationEnabled: Boolean,
    val notificationEmail: TD_ProfileEmail?,
    val emailNotificationsEnabled: Boolean,
    val desktopInactivityTimeout: Int?
)
