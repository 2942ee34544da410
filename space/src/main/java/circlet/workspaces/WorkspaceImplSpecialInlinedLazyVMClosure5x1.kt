/*
 * Factory that delegates to featureFlagsVm with the workspace lifetime and client, returning the
 * feature flags view model from circlet.permissions.
 */
package circlet.workspaces

import circlet.permissions.featureFlagsVm

class WorkspaceImplSpecialInlinedLazyVMClosure5x1(
    private val workspace: WorkspaceImpl,
) : () -> (circlet.permissions.FeatureFlagsVm) {
    override fun invoke(): circlet.permissions.FeatureFlagsVm {
        return featureFlagsVm(workspace.lifetime, workspace.client)
    }
}
