/*
 * Factory that builds the navigation bar projects view model from the workspace lifetime, client
 * and current user ID.
 */
package circlet.workspaces

import circlet.projects.NavBarProjectsVMImpl

class WorkspaceImplSpecialInlinedLazyVMClosure1x1(
    private val workspace: WorkspaceImpl,
) : () -> (NavBarProjectsVMImpl) {
    override fun invoke(): NavBarProjectsVMImpl {
        return NavBarProjectsVMImpl(workspace.lifetime, workspace.client, workspace.meID)
    }
}
