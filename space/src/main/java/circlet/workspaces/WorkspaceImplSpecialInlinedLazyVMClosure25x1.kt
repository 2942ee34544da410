/*
 * Factory that builds the working days view model for the current member, bound to the workspace
 * lifetime.
 */
package circlet.workspaces

import circlet.holidays.WorkingDaysVm
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver

class WorkspaceImplSpecialInlinedLazyVMClosure25x1(
    private val workspace: WorkspaceImpl,
) : () -> (WorkingDaysVm) {
    override fun invoke(): WorkingDaysVm {
        val lifetime = workspace.lifetime
        // The member is read once; its id and arena id form a reference resolved through the
        // client arena.
        val me = workspace.me.value
        return WorkingDaysVm(
            lifetime,
            Ref(me.id, me.arenaId, workspace.client.arena as RefResolver),
            workspace.client
        )
    }
}
