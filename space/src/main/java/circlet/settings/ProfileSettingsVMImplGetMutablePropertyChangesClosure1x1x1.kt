/*
 * Maps an arena change to the current value of one setting field, or to null for other selectors
 * and for changes that leave the value equal.
 */
package circlet.settings

import circlet.client.api.Setting
import circlet.client.api.SettingField
import runtime.reactive.ObservableMap

internal class ProfileSettingsVMImplGetMutablePropertyChangesClosure1x1x1(
    private val settingField: SettingField<*>,
    private val vm: ProfileSettingsVMImpl
) : (ObservableMap.Change<String, Setting>) -> Any? {
    override fun invoke(arenaChange: ObservableMap.Change<String, Setting>) =
        if (arenaChange.key == settingField.selector && arenaChange.newValue != arenaChange.oldValue) {
            // When getFrom yields null, the field's default is used instead.
            vm.getFrom(settingField, arenaChange.newValue as Setting?) ?: vm.default(settingField)
        } else {
            null
        }
}
