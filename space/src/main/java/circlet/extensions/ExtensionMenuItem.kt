/*
 * Builds live predicates that decide, through the workspace's permission checks, whether an
 * extension menu item or its create action is allowed. Lookups go through getLive, so the result
 * is tracked and recomputed when a permission changes. A permission group that needs a team or
 * profile fails when that argument is null.
 */
package circlet.extensions

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.common.extensions.ExtensionMenuItem
import circlet.common.extensions.ExtensionMenuItemCreateAction
import circlet.common.extensions.ProfileSource
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.reactive.XTrackable
import runtime.reactive.live

private val log: KLogger = KLoggers.logger<ExtensionMenuItem>()

fun ExtensionMenuItem.hasPermission(workspace: Workspace, team: Ref<TD_Team>? = null, profile: TD_MemberProfile? = null): (XTrackable) -> Boolean {
    return live {
        // With no source or Context, the passed profile is checked; Me uses the current member,
        // which may be null.
        val targetProfile = when (targetProfileSource) {
            null, ProfileSource.Context -> profile
            ProfileSource.Me -> workspace.me.value
        }
        // Every listed permission must exist; no list means no requirement
        val existingPermissionsOk = existingPermissions?.let { rp ->
            rp.isEmpty() || rp.all { perm ->
                getLive(workspace.permissions.isExistingPermission(perm))
            }
        } ?: true
        // One matching global permission is enough; an empty list imposes no requirement.
        val globalPermissionsOk = globalPermissions.isEmpty() || globalPermissions.any { perm ->
            getLive(workspace.permissions.hasPermissionGloballyUnsafe(perm))
        }
        // A non-empty profile list fails outright when there is no target profile, for example
        // with the Context source and a null profile.
        val profilePermissionsOk = profilePermissions.isEmpty() || targetProfile != null && profilePermissions.any { perm ->
            getLive(workspace.permissions.hasPermissionUnsafe(targetProfile, perm))
        }
        // The team ref is resolved again for each permission tried.
        val teamPermissionsOk = teamPermissions.isEmpty() || team != null && teamPermissions.any { perm ->
            getLive(workspace.permissions.hasPermissionUnsafe(team.resolve(), perm))
        }
        // Groups are combined with AND; within each group one permission suffices, except existing
        // permissions, which must all exist.
        existingPermissionsOk && globalPermissionsOk && profilePermissionsOk && teamPermissionsOk
    }
}

fun ExtensionMenuItemCreateAction.hasPermission(workspace: Workspace, team: Ref<TD_Team>? = null, profile: TD_MemberProfile? = null): (XTrackable) -> Boolean {
    return live {
        // Lists here may be null, which counts as empty; the profile is always the argument, with
        // no source or existence check.
        val globalPermissionsOk = globalPermissions.isNullOrEmpty() || globalPermissions.orEmpty().any { perm ->
            getLive(workspace.permissions.hasPermissionGloballyUnsafe(perm))
        }
        val profilePermissionsOk = profilePermissions.isNullOrEmpty() || profile != null && profilePermissions.orEmpty().any { perm ->
            getLive(workspace.permissions.hasPermissionUnsafe(profile, perm)) }
        val teamPermissionsOk = teamPermissions.isNullOrEmpty() || team != null && teamPermissions.orEmpty().any { perm ->
            getLive(workspace.permissions.hasPermissionUnsafe(team.resolve(), perm))
        }

        globalPermissionsOk && profilePermissionsOk && teamPermissionsOk
    }
}
