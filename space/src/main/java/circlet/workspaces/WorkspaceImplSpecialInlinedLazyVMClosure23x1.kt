/*
 * Factory that builds the search view model; the current member is passed as the property itself,
 * while the preferred language is read once at call time.
 */
package circlet.workspaces

import circlet.gotoEverything.SearchVm

class WorkspaceImplSpecialInlinedLazyVMClosure23x1(
    private val workspace: WorkspaceImpl,
) : () -> (SearchVm) {
    override fun invoke(): SearchVm {
        return SearchVm(
            workspace.lifetime,
            workspace.client,
            workspace.me,
            workspace.preferredLanguage.value,
            workspace.featureFlags,
        )
    }
}
