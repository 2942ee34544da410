/*
 * Factory that builds the predefined mentions resolver; it takes only the workspace client, not
 * its lifetime.
 */
package circlet.workspaces

import circlet.completion.mentions.PredefinedMentionsResolver

class WorkspaceImplSpecialInlinedLazyVMClosure22x1(
    private val workspace: WorkspaceImpl,
) : () -> (PredefinedMentionsResolver) {
    override fun invoke(): PredefinedMentionsResolver {
        return PredefinedMentionsResolver(workspace.client)
    }
}
