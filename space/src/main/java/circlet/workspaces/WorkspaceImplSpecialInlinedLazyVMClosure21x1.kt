/*
 * Factory that builds a server mention pattern resolver, passing the whole workspace as its only
 * constructor argument.
 */
package circlet.workspaces

import circlet.completion.references.ServerMentionPatternResolver

class WorkspaceImplSpecialInlinedLazyVMClosure21x1(
    private val workspace: WorkspaceImpl,
) : () -> (ServerMentionPatternResolver) {
    override fun invoke(): ServerMentionPatternResolver {
        return ServerMentionPatternResolver(workspace)
    }
}
