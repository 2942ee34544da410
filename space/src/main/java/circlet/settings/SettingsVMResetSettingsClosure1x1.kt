package circlet.settings

import circlet.client.M2Ex
import circlet.client.api.impl.m2

internal class SettingsVMResetSettingsClosure1x1(private val vm: SettingsVM) : suspend (Boolean) -> Unit {
    // The flag is ignored; notification settings of the current channel are always reset
    override suspend fun invoke(enabled: Boolean) {
        // Throws if no channel is selected, because requireNotNull fails on a null channel id.
        M2Ex(vm.client.api.m2()).resetContactNotificationSettings(listOf(requireNotNull(vm._channelId.value)))
    }
}
