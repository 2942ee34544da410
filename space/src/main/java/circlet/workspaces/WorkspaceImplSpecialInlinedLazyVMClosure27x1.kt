/*
 * Factory that delegates to applicationsMenuItemsVm with the workspace and returns the application
 * UI extensions view model it produces.
 */
package circlet.workspaces

import circlet.applications.extensions.AppUiExtensionsVm
import circlet.applications.extensions.applicationsMenuItemsVm

class WorkspaceImplSpecialInlinedLazyVMClosure27x1(
    private val workspace: WorkspaceImpl,
) : () -> (AppUiExtensionsVm) {
    override fun invoke(): AppUiExtensionsVm {
        return applicationsMenuItemsVm(workspace)
    }
}
