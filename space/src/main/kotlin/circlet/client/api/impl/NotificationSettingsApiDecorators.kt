package circlet.client.api.impl

import circlet.client.api.NotificationSettings
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of NotificationSettings.
 */
object NotificationSettingsApiDecorators : ApiDecoratorCollection()

/**
 * Every proxy made here shares the single NotificationSettingsApiDecorators collection.
 */
fun notificationSettings(api: ApiService): NotificationSettings =
    NotificationSettingsProxy(api, NotificationSettingsApiDecorators)
