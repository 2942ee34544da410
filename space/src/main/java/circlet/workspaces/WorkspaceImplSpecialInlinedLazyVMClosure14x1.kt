/*
 * Factory that builds the chat view model from the workspace lifetime, client, completion and
 * feature flags, the workspace itself, its tier search-history limits and the optional browser tab
 * bus.
 */
package circlet.workspaces

import circlet.BrowserTabsBus
import circlet.client.api.TD_MemberProfile
import circlet.m2.ChatVm
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver

class WorkspaceImplSpecialInlinedLazyVMClosure14x1(
    private val workspace: WorkspaceImpl,
    private val browserTabsBus: BrowserTabsBus?,
) : () -> (ChatVm) {
    override fun invoke(): ChatVm {
        // The current member and preferred language are read once here, so the reference passed to
        // ChatVm keeps the id and arena id that hold at call time.
        val me = workspace.me.value
        return ChatVm(
            workspace.lifetime,
            workspace.client,
            Ref<TD_MemberProfile>(me.id, me.arenaId, workspace.client.arena as RefResolver),
            workspace.preferredLanguage.value,
            workspace.completion,
            workspace.featureFlags,
            workspace,
            workspace.tiers.searchHistoryLimit,
            workspace.tiers.searchHistoryTimeLimit,
            browserTabsBus,
        )
    }
}
