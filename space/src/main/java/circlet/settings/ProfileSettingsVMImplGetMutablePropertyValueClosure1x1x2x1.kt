/*
 * Passes failures to handleFailure while the view model's lifetime is live, and otherwise only
 * logs them.
 */
package circlet.settings

import runtime.reactive.VMBase

internal class ProfileSettingsVMImplGetMutablePropertyValueClosure1x1x2x1(private val vmBase: VMBase?) : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        if (vmBase == null || vmBase.lifetime.isTerminated) {
            log.error(ex)
        } else {
            vmBase.handleFailure(ex)
        }
    }
}
