/*
 * Factory that builds an emojis cache bound to the workspace lifetime, using its client and API
 * versions.
 */
package circlet.workspaces

import circlet.completion.emojis.EmojisCache

class WorkspaceImplSpecialInlinedLazyVMClosure16x1(
    private val workspace: WorkspaceImpl,
) : () -> (EmojisCache) {
    override fun invoke(): EmojisCache {
        return EmojisCache(workspace.lifetime, workspace.client, workspace.apiVersionsVm)
    }
}
