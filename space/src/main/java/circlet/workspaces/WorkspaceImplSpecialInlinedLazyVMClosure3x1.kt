/*
 * Factory that builds the organization view model from the workspace lifetime, server, settings
 * and client.
 */
package circlet.workspaces

class WorkspaceImplSpecialInlinedLazyVMClosure3x1(
    private val workspace: WorkspaceImpl,
) : () -> (OrgVm) {
    override fun invoke(): OrgVm {
        return OrgVm(workspace.lifetime, workspace.server, workspace.settings, workspace.client)
    }
}
