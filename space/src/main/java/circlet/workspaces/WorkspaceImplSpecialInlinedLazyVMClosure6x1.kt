/*
 * Factory that builds the organization settings view model from API versions, client and lifetime,
 * in that order.
 */
package circlet.workspaces

class WorkspaceImplSpecialInlinedLazyVMClosure6x1(
    private val workspace: WorkspaceImpl,
) : () -> (OrgSettingsVmImpl) {
    override fun invoke(): OrgSettingsVmImpl {
        return OrgSettingsVmImpl(workspace.apiVersionsVm, workspace.client, workspace.lifetime)
    }
}
