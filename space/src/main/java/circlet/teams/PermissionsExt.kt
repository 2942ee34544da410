/*
 * Builds permission checks as functions of an XTrackable, so reading live permission values inside
 * them lets callers track changes.
 */
package circlet.teams

import circlet.client.api.TD_MemberProfile
import circlet.common.permissions.EditProfile2
import circlet.common.permissions.SystemAdmin
import circlet.permissions.PermissionsVm
import runtime.reactive.XTrackable

/**
 * Non-members are always refused; otherwise the global ManageUsers permission decides.
 */
fun PermissionsVm.canAddMemberToTeams(member: TD_MemberProfile): (XTrackable) -> Boolean =
    { lifetime ->
        !member.notAMember && lifetime.getLive(hasPermissionGlobally(SystemAdmin.ManageUsers))
    }

fun PermissionsVm.canAddMemberToLocation(member: TD_MemberProfile): (XTrackable) -> Boolean =
    { lifetime -> !member.notAMember && lifetime.getLive(this.hasPermission(member, EditProfile2)) }
