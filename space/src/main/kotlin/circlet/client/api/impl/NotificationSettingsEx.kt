package circlet.client.api.impl

import circlet.client.api.NotificationSettings
import circlet.platform.client.ApiService

/**
 * Receiver form of notificationSettings(api). It builds a new proxy on each call.
 */
fun ApiService.notificationSettings(): NotificationSettings = notificationSettings(this)
