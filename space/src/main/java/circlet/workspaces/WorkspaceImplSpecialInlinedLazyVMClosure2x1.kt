/*
 * Factory that obtains API versions through ApiVersionsVm.fromSettingsOrFetch, given the workspace
 * lifetime, its settings and the workspace itself.
 */
package circlet.workspaces

class WorkspaceImplSpecialInlinedLazyVMClosure2x1(
    private val workspace: WorkspaceImpl,
) : () -> (ApiVersionsVm) {
    override fun invoke(): ApiVersionsVm {
        return ApiVersionsVm.fromSettingsOrFetch(workspace.lifetime, workspace.settings, workspace)
    }
}
