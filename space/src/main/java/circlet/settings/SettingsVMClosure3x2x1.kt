/*
 * Suspending callback that ignores its scope and runs the view model's arena-update handling for
 * one channel.
 */
package circlet.settings

import kotlinx.coroutines.CoroutineScope

internal class SettingsVMClosure3x2x1(private val vm: SettingsVM, private val channelId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.handleArenaUpdates(channelId)
    }
}
