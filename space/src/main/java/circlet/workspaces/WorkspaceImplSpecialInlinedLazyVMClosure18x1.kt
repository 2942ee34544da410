/*
 * Factory that builds the standard completion view model, handing it the whole workspace as its
 * only input.
 */
package circlet.workspaces

import circlet.completion.StandardCompletionVm

class WorkspaceImplSpecialInlinedLazyVMClosure18x1(
    private val workspace: WorkspaceImpl,
) : () -> (StandardCompletionVm) {
    override fun invoke(): StandardCompletionVm {
        return StandardCompletionVm(workspace)
    }
}
