/*
 * Sends the new value of one setting field to sink for each arena change to its selector whose new
 * value differs from the old one. All other changes are ignored.
 */
package circlet.settings

import circlet.client.api.Setting
import circlet.client.api.SettingField
import runtime.reactive.ObservableMap

internal class ProfileSettingsVMImplGetMutablePropertyForEachClosure1x1x1<T>(
    private val settingField: SettingField<T>,
    private val sink: (T?) -> Unit,
    private val vm: ProfileSettingsVMImpl
) : (ObservableMap.Change<String, Setting>) -> Unit {
    override fun invoke(arenaChange: ObservableMap.Change<String, Setting>) {
        if (arenaChange.key == settingField.selector && arenaChange.newValue != arenaChange.oldValue) {
            val mapped = vm.getFrom(settingField, arenaChange.newValue as Setting?) ?: vm.default(settingField)
            // This unchecked cast relies on getFrom and default returning the field's type.
            sink(mapped as T?)
        }
    }
}
