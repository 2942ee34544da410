/*
 * Starts updating setting defaults on the ui dispatcher while it waits for the profile settings
 * arena to become ready and initializes from it. mReady is set only after both have finished.
 */
package circlet.settings

import circlet.client.api.ProfileSettingsArena
import circlet.client.api.Settings
import libraries.coroutines.extra.async
import runtime.reactive.awaitValue
import runtime.ui

internal class ProfileSettingsVMImplClosure2x1(
    val vm: ProfileSettingsVMImpl
) : suspend () -> Unit {
    override suspend fun invoke() {
        val arena = vm.client.arena.lookupArena(ProfileSettingsArena.prefix, true)
        val updateSettingDefaultsJob = async(vm.lifetime, ui) {
            // Defaults are updated only when withApiFlag passes true for the ProfileSettings flag.
            vm.workspace.apiVersionsVm.withApiFlag(Settings.Flags.ProfileSettings) { isAvailable ->
                if (isAvailable) {
                    vm.updateSettingDefaults()
                }
            }
        }
        arena.ready.awaitValue(vm.lifetime, true)
        vm.initializeArena(arena)
        updateSettingDefaultsJob.await()
        // send ready flag
        vm.mReady.value = true
    }
}
