/*
 * Factory that builds a new StarVm from the workspace lifetime, client and feature flags on each
 * call.
 */
package circlet.workspaces

import circlet.star.StarVm

class WorkspaceImplSpecialInlinedLazyVMClosure12x1(
    private val workspace: WorkspaceImpl,
) : () -> (StarVm) {
    override fun invoke(): StarVm {
        return StarVm(workspace.lifetime, workspace.client, workspace.featureFlags)
    }
}
