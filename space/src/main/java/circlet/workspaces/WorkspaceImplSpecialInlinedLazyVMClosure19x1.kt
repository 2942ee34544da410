/*
 * Factory that delegates to createMentionResolver with the whole workspace and returns the
 * resolved mentions cache it produces.
 */
package circlet.workspaces

import circlet.completion.createMentionResolver
import circlet.completion.mentions.ResolvedMentionsCache

class WorkspaceImplSpecialInlinedLazyVMClosure19x1(
    private val workspace: WorkspaceImpl,
) : () -> (ResolvedMentionsCache) {
    override fun invoke(): ResolvedMentionsCache {
        return createMentionResolver(workspace)
    }
}
