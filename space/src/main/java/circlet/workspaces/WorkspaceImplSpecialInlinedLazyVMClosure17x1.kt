/*
 * Factory that builds an emoji usage reporter from the workspace client and lifetime and from the
 * client's own persistence store.
 */
package circlet.workspaces

import circlet.completion.emojis.EmojiUsageReporter

class WorkspaceImplSpecialInlinedLazyVMClosure17x1(
    private val workspace: WorkspaceImpl,
) : () -> (EmojiUsageReporter) {
    override fun invoke(): EmojiUsageReporter {
        return EmojiUsageReporter(workspace.client, workspace.lifetime, workspace.client.persistence)
    }
}
