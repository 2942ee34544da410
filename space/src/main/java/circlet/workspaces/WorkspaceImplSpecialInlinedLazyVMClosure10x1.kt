/*
 * Factory that builds a user status badge cache from the workspace's current user ID, client and
 * API versions.
 */
package circlet.workspaces

import circlet.app.UserStatusBadgeCacheV2

class WorkspaceImplSpecialInlinedLazyVMClosure10x1(
    private val workspace: WorkspaceImpl,
) : () -> (UserStatusBadgeCacheV2) {
    override fun invoke(): UserStatusBadgeCacheV2 {
        return UserStatusBadgeCacheV2(workspace.meID, workspace.client, workspace.apiVersionsVm)
    }
}
