/*
 * Factory that builds a TiersVm from the workspace lifetime and client.
 */
package circlet.workspaces

import circlet.client.api.onPrem
import circlet.tiers.TiersVm

class WorkspaceImplSpecialInlinedLazyVMClosure13x1(
    private val workspace: WorkspaceImpl,
) : () -> (TiersVm) {
    override fun invoke(): TiersVm {
        // When the workspace settings are null, the on-premises flag falls back to false.
        return TiersVm(workspace.lifetime, workspace.client, workspace.settings?.onPrem ?: false)
    }
}
