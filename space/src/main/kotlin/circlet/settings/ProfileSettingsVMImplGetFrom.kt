package circlet.settings

import circlet.client.api.Setting
import circlet.client.api.SettingField

/**
 * The value of [settingField] held by [setting], or null when the setting is absent or of another kind.
 */
internal fun <T> ProfileSettingsVMImpl.getFrom(settingField: SettingField<T>, setting: Setting?): T? =
    settingField.getFrom(setting)
