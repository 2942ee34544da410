package circlet.settings

import circlet.client.api.SettingField
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.VMBase

/**
 * The signed-in user's profile settings: each [SettingField] read as a property (its stored value,
 * else the default), and changed on the service.
 */
interface ProfileSettingsVM : Lifetimed {
    val client: KCircletClient

    /**
     * True once the stored settings and their defaults are loaded.
     */
    val ready: Property<Boolean>

    /**
     * Read-only; use getMutableProperty for a settable one.
     */
    fun <T> getProperty(settingField: SettingField<T>): Property<T>

    /**
     * Setting the property's value changes the setting on the service.
     */
    fun <T> getMutableProperty(settingField: SettingField<T>, vmBase: VMBase? = null): MutableProperty<T>

    /**
     * Gives only the default, whatever is stored.
     */
    fun <T> getDefaults(settingField: SettingField<T>): T

    suspend fun <T> alterSetting(settingField: SettingField<T>, update: T)
}
