/*
 * Factory that builds the chat indicator view model from the workspace lifetime, client and
 * current user ID.
 */
package circlet.workspaces

import circlet.m2.ChatIndicatorVm

class WorkspaceImplSpecialInlinedLazyVMClosure24x1(
    private val workspace: WorkspaceImpl,
) : () -> (ChatIndicatorVm) {
    override fun invoke(): ChatIndicatorVm {
        return ChatIndicatorVm(workspace.lifetime, workspace.client, workspace.meID)
    }
}
