/*
 * Factory that builds the profile settings view model from the workspace lifetime and client and
 * the workspace itself.
 */
package circlet.workspaces

import circlet.settings.ProfileSettingsVM

class WorkspaceImplSpecialInlinedLazyVMClosure4x1(
    private val workspace: WorkspaceImpl,
) : () -> (ProfileSettingsVM) {
    override fun invoke(): ProfileSettingsVM {
        return ProfileSettingsVM(workspace.lifetime, workspace.client, workspace)
    }
}
