/*
 * Builds live predicates that decide whether an extension menu item or its create action may be
 * shown in a workspace, given an optional team and profile. Each returns a function of XTrackable
 * that reads permission checks through `.live`, so the result is recomputed when tracked values
 * change. An empty permission list passes its group; otherwise any one listed permission is
 * enough, except existing permissions, which must all hold.
 */
package circlet.extensions

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.common.extensions.ExtensionMenuItem
import circlet.common.extensions.ExtensionMenuItemCreateAction
import circlet.common.extensions.ProfileKind
import circlet.common.extensions.ProfileSource
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.reactive.XTrackable
import runtime.reactive.live

private val log: KLogger = KLoggers.logger(ExtensionMenuItem::class)

/**
 * Live check that the existing, global, profile and team permissions and the target profile kinds
 * required by this menu item are all satisfied.
 */
fun ExtensionMenuItem.hasPermission(
    workspace: Workspace,
    team: Ref<TD_Team>? = null,
    profile: TD_MemberProfile? = null
): (XTrackable) -> Boolean = live {
    // Context or an unset source uses the passed profile, while Me uses the workspace's current
    // member.
    val targetProfile = when (targetProfileSource) {
        null, ProfileSource.Context -> profile
        ProfileSource.Me -> workspace.me.value
    }

    // A null or empty list passes; otherwise every entry must be an existing permission.
    val existingPermissions = existingPermissions?.let { rp ->
        rp.isEmpty() || rp.all { workspace.permissions.isExistingPermission(it).live }
    } ?: true

    val global = globalPermissions.isEmpty() ||
            globalPermissions.any { workspace.permissions.hasPermissionGloballyUnsafe(it).live }

    // Required profile permissions with no target profile give false rather than passing.
    val profilePermissions = profilePermissions.isEmpty() ||
            (targetProfile?.let { profilePermissions.any { p -> workspace.permissions.hasPermissionUnsafe(it, p).live } })
            ?: false

    val teamPermissions = teamPermissions.isEmpty() ||
            (team?.let { teamPermissions.any { p -> workspace.permissions.hasPermissionUnsafe(it.resolve(), p).live } }
            ?: false)

    val targetProfileKinds = targetProfileKinds
    // The kind check is skipped when there is no target profile or no kinds are listed.
    val profileKind = if (targetProfile == null || targetProfileKinds.isNullOrEmpty()) {
        true
    } else {
        targetProfileKinds.any {
            when (it) {
                // Null flags count as not external. With external true and externalLight null, the
                // profile matches none of the three kinds.
                ProfileKind.Member -> (targetProfile.external != true && targetProfile.externalLight != true)
                ProfileKind.Collaborator -> (targetProfile.external == true && targetProfile.externalLight == false)
                ProfileKind.Guest -> (targetProfile.externalLight == true)
            }
        }
    }
    existingPermissions && global && profilePermissions && teamPermissions && profileKind
}

/**
 * Live check that the global, profile and team permissions required by this create action are satisfied.
 */
fun ExtensionMenuItemCreateAction.hasPermission(
    workspace: Workspace,
    team: Ref<TD_Team>? = null,
    profile: TD_MemberProfile? = null
): (XTrackable) -> Boolean = live {
    val globalPermissions = globalPermissions
    val global = globalPermissions.isNullOrEmpty() ||
            globalPermissions.any { workspace.permissions.hasPermissionGloballyUnsafe(it).live }

    // This uses the passed profile directly, with no profile source. A null list passes like an
    // empty one.
    val profilePermissions = profilePermissions.isNullOrEmpty() ||
            (profile?.let { profilePermissions.orEmpty().any { p -> workspace.permissions.hasPermissionUnsafe(it, p).live } })
            ?: false

    val teamPermissions = teamPermissions.isNullOrEmpty() ||
            (team?.let { teamPermissions.orEmpty().any { p -> workspace.permissions.hasPermissionUnsafe(it.resolve(), p).live } }
            ?: false)
    // Unlike the menu item check, existing permissions and profile kinds are not checked here.
    global && profilePermissions && teamPermissions
}
