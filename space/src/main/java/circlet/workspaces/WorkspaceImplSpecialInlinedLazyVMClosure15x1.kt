/*
 * Factory that builds the frequently used emojis view model from the workspace client and
 * lifetime, with the client first.
 */
package circlet.workspaces

import circlet.m2.FrequentlyUsedEmojisVM

class WorkspaceImplSpecialInlinedLazyVMClosure15x1(
    private val workspace: WorkspaceImpl,
) : () -> (FrequentlyUsedEmojisVM) {
    override fun invoke(): FrequentlyUsedEmojisVM {
        return FrequentlyUsedEmojisVM(workspace.client, workspace.lifetime)
    }
}
