/*
 * Runs one optimistic profile setting update as a coroutine body. It shows a loader, hands the
 * write or rollback to the view model, then ends the update's lifetime and drops the in-progress
 * entry.
 */
package circlet.settings

import circlet.client.api.Setting
import circlet.client.api.SettingField
import circlet.client.api.SettingGeneric
import kotlinx.coroutines.CoroutineScope
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.intersect
import runtime.reactive.VMBase

internal class ProfileSettingsVMImplGetMutablePropertyValueClosure1x1x2<T>(
    private val vmBase: VMBase?,
    private val lt: LifetimeSource,
    private val receiver: ProfileSettingsVMImpl,
    private val settingField: SettingField<T>,
    private val packed: SettingGeneric<T>,
    private val oldValue: Setting
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The loader lasts only while both lt and the view model's lifetime are alive. Without
        // vmBase, no loader is shown.
        vmBase?.showLoader(lt.intersect(vmBase.lifetime))

        try {
            receiver.updateOrRollbackOptimisticUpdate(
                settingField,
                packed,
                oldValue,
                ProfileSettingsVMImplGetMutablePropertyValueClosure1x1x2x1(vmBase)
            )
        } finally {
            // Terminating in finally ends the loader even when the update throws.
            lt.terminate()
        }
        // Only clear the in-progress entry if it still belongs to this update
        if (receiver.updatesInProgress[settingField.selector] == lt) {
            receiver.updatesInProgress.remove(settingField.selector)
        }
    }
}
