/*
 * Factory that delegates to permissionsVm, so running it also reads workspace.orgSettingsVm
 * alongside the lifetime, current user ID and client.
 */
package circlet.workspaces

import circlet.permissions.permissionsVm

class WorkspaceImplSpecialInlinedLazyVMClosure7x1(
    private val workspace: WorkspaceImpl,
) : () -> (circlet.permissions.PermissionsVm) {
    override fun invoke(): circlet.permissions.PermissionsVm {
        return permissionsVm(workspace.lifetime, workspace.meID, workspace.client, workspace.orgSettingsVm)
    }
}
