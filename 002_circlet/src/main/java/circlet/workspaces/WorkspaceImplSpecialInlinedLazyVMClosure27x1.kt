package circlet.workspaces

import circlet.applications.extensions.applicationsMenuItemsVm

/**
 * Builds the applications menu items VM through its factory, from the workspace alone.
 */
class WorkspaceImplSpecialInlinedLazyVMClosure27x1(
    private val workspace: WorkspaceImpl,
) : () -> (ApplicationsMenuItemsVmImpl) {
    override fun invoke(): ApplicationsMenuItemsVmImpl {
        return applicationsMenuItemsVm(workspace)
    }
}
