/*
 * Factory that delegates to optionalFeaturesVM with the workspace lifetime, client, feature flags,
 * API versions and the workspace itself, returning the optional features view model.
 */
package circlet.workspaces

import circlet.builtin.OptionalFeaturesVMImpl
import circlet.builtin.optionalFeaturesVM

class WorkspaceImplSpecialInlinedLazyVMClosure8x1(
    private val workspace: WorkspaceImpl,
) : () -> (OptionalFeaturesVMImpl) {
    override fun invoke(): OptionalFeaturesVMImpl {
        return optionalFeaturesVM(
            workspace.lifetime, workspace.client, workspace.featureFlags, workspace.apiVersionsVm, workspace
        )
    }
}
