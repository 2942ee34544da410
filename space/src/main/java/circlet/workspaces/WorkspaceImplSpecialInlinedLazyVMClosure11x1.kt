/*
 * Factory that builds a channel status badge cache tied to the workspace lifetime and using its
 * client.
 */
package circlet.workspaces

import circlet.m2.channel.status.ChannelStatusBadgeCache

class WorkspaceImplSpecialInlinedLazyVMClosure11x1(
    private val workspace: WorkspaceImpl,
) : () -> (ChannelStatusBadgeCache) {
    override fun invoke(): ChannelStatusBadgeCache {
        return ChannelStatusBadgeCache(workspace.lifetime, workspace.client)
    }
}
