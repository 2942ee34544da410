package circlet.client.api

import circlet.platform.api.Api

/**
 * The notification settings service; old-style profile settings are altered through it on
 * servers without profile settings.
 */
interface NotificationSettings : Api {
    suspend fun alterSetting(profile: String, setting: ObsoleteSetting)
}
