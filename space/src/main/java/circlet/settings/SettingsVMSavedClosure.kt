/*
 * Suspending callback that just runs the block passed to it.
 */
package circlet.settings

internal class SettingsVMSavedClosure : suspend (suspend () -> Unit) -> Unit {
    override suspend fun invoke(block: suspend () -> Unit) {
        block()
    }
}
