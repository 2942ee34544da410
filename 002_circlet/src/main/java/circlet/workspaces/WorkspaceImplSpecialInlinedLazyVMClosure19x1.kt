package circlet.workspaces

import circlet.completion.createMentionResolver

/**
 * Builds the mention resolver through its factory, from the workspace alone.
 */
class WorkspaceImplSpecialInlinedLazyVMClosure19x1(
    private val workspace: WorkspaceImpl,
) : () -> (MentionResolver) {
    override fun invoke(): MentionResolver {
        return createMentionResolver(workspace)
    }
}
