/*
 * Factory that builds the external entity link resolver, bound to the workspace lifetime and given
 * the workspace itself.
 */
package circlet.workspaces

import circlet.completion.references.ExternalEntityLinkResolverImpl

class WorkspaceImplSpecialInlinedLazyVMClosure20x1(
    private val workspace: WorkspaceImpl,
) : () -> (ExternalEntityLinkResolverImpl) {
    override fun invoke(): ExternalEntityLinkResolverImpl {
        return ExternalEntityLinkResolverImpl(workspace.lifetime, workspace)
    }
}
