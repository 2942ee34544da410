/*
 * Works out which permission operations the current user may perform on an application's rights in
 * one authorization context. allowedOps re-derives whenever the workspace's live user rights or
 * superadmin flag change. It drops rights with status NONE, asks approvableAndRejectableRights for
 * a RightsInfo, and combines that with the operation names the context allows.
 */
package circlet.permissions.appAuth

import circlet.client.api.GlobalPermissionContext
import circlet.client.api.RightDTO
import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.common.permissions.RightStatus
import circlet.common.permissions.SystemAdmin
import circlet.workspaces.Workspace
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derived

/**
 * A null allRightCodes puts no limit on codes; otherwise, in the global non-superadmin path, only
 * rights whose code it holds can be approved.
 */
class AppPermissionsAllowedOpsVm(vmCtx: VMCtx, workspace: Workspace, private val ctx: ApplicationAuthorizationInContext, private val allRightCodes: Set<String>? = null) : VMBase(vmCtx) {

    private val globalUserRights = workspace.permissions.userRights

    private val userCanGrantOwnPermissions = workspace.permissions.hasPermissionGlobally(SystemAdmin.Superadmin)

    val allowedOps = derived<AppPermissionsAllowedOps> {
        // Because NONE rights are dropped here, the first flag below counts only rights that carry
        // a status, and with no such rights it is true even when RightsInfo.EMPTY comes back.
        val rights = (ctx.rights ?: emptyList()).filter { it.status != RightStatus.NONE }

        val globalUserRights = getLive(globalUserRights)
        val approvableAndRejectableRights =
            approvableAndRejectableRights(globalUserRights, ctx, rights, getLive(userCanGrantOwnPermissions), allRightCodes)
        AppPermissionsAllowedOps(approvableAndRejectableRights.approvableRights.size == rights.size,
                                 ctx.allowedOperations.contains("SetStatusToApproved"),
                                 approvableAndRejectableRights.approvableRights.map { it.rightCode },
                                 approvableAndRejectableRights.rejectableRights.map { it.rightCode },
                                 approvableAndRejectableRights.allApprovableRightsInContext.map { it.rightCode },
                                 ctx.allowedOperations.contains("SetStatusToRequested"),
                                 ctx.allowedOperations.contains("SetStatusToNone")
        )
    }

    private class RightsInfo(val approvableRights: List<RightDTO>, val rejectableRights: List<RightDTO>, val allApprovableRightsInContext: List<RightDTO>) {
        companion object {
            val EMPTY = RightsInfo(emptyList(), emptyList(), emptyList())
        }
    }

    /**
     * Cases are tried in order: non-global context, superadmin code among global rights, grant
     * ability, then the context's operations. Example: a global context, a user holding X but not
     * superadmin, SetStatusToApproved allowed, rights X and Y, and no code limit give approvable
     * [X], so the all-approvable flag is false.
     */
    private fun approvableAndRejectableRights(globalUserRights: Set<String>,
                                              ctx: ApplicationAuthorizationInContext,
                                              rights: List<RightDTO>,
                                              userCanGrantOwnPermissions: Boolean,
                                              allRightCodes: Set<String>?): RightsInfo {

        return when {

            // Outside the global context the user's own rights are not checked:
            // SetStatusToRejectedOrApproved alone makes every passed right approvable and
            // rejectable.
            ctx.context != GlobalPermissionContext -> {
                when {
                    ctx.allowedOperations.contains("SetStatusToRejectedOrApproved") -> {
                        RightsInfo(rights, rights, ctx.rights ?: emptyList())

                    }
                    else -> RightsInfo.EMPTY
                }
            }

            globalUserRights.contains(SystemAdmin.Superadmin.uniqueCode.code) ->
                RightsInfo(rights, rights, ctx.rights ?: emptyList())

            !userCanGrantOwnPermissions -> RightsInfo.EMPTY

            else -> {
                when {

                    ctx.allowedOperations.contains("SetStatusToApproved") -> {
                        val approvableRights = rights
                            .filter { it.status != RightStatus.NONE }
                            .filter { allRightCodes == null || allRightCodes.contains(it.rightCode) }
                            .filter { globalUserRights.contains(it.rightCode) }
                        // Nothing is rejectable here, and the in-context list keeps ctx.rights of
                        // any status, limited to codes the user holds.
                        RightsInfo(approvableRights, emptyList(), ctx.rights?.filter { globalUserRights.contains(it.rightCode) } ?: emptyList())
                    }

                    else -> RightsInfo.EMPTY
                }
            }
        }
    }

    private fun RightWithDependencies.userHasAllDependentRights(globalUserRights: Set<String>): Boolean {
        if (dependent.isEmpty()) {
            return true
        }

        if (!dependent.all { it.right.status == RightStatus.NONE || globalUserRights.contains(it.right.rightCode) }) {
            return false
        }

        return dependent.all { it.userHasAllDependentRights(globalUserRights) }

    }
}
