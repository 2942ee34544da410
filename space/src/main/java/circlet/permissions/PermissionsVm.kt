/*
 * Answers permission questions for the current member from reactive properties: a set of global
 * right codes in userRights, plus per-id sets of codes in teamRights, profileRights and nsRights.
 * Most checks return a function of XTrackable, so the properties are read through getLive inside
 * the caller's tracking context and the result follows their changes. Scoped checks usually try
 * the global set first and fall back to the matching map. Implementations supply the properties,
 * meId and isExistingPermission.
 */
package circlet.permissions

import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_Team
import circlet.client.api.apps.ES_App
import circlet.common.permissions.NsAdmin
import circlet.common.permissions.ProfileRight
import circlet.common.permissions.ProjectRight
import circlet.common.permissions.Right
import circlet.common.permissions.SystemAdmin
import circlet.common.permissions.TeamRight
import circlet.common.permissions.allSystemAdminRights
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.teams.rawPath
import libraries.coroutines.extra.Lifetime
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty
import runtime.reactive.XTrackable
import runtime.reactive.awaitTrue

interface PermissionsVm {
    val meId: String

    val storage: Persistence

    val userRightsReady: MutableProperty<Boolean>

    val teamRightsReady: MutableProperty<Boolean>

    val profileRightsReady: MutableProperty<Boolean>

    val nsRightsReady: MutableProperty<Boolean>

    val state: MutableProperty<Int>

    val userRights: MutableProperty<Set<String>>

    val teamRights: MutableProperty<Map<String, Set<String>>>

    val profileRights: MutableProperty<Map<String, Set<String>>>

    val nsRights: MutableProperty<Map<String, Set<String>>>

    fun hasPermission(profile: TD_MemberProfile, right: ProfileRight) = hasPermissionUnsafe(profile, right.uniqueCode.code)

    /**
     * True when the code is in the global set, or in the set stored under profile.id in
     * profileRights; a profile with no entry counts as false.
     */
    fun hasPermissionUnsafe(profile: TD_MemberProfile, rightCode: String): (XTrackable) -> Boolean {
        return { l ->
            l.getLive(hasPermissionGloballyUnsafe(rightCode)) ||
                    ((l.getLive(profileRights))[profile.id]?.contains(rightCode) ?: false)

        }
    }

    fun hasPermissionGlobally(right: Right) =hasPermissionGloballyUnsafe(right.uniqueCode.code)

    /**
     * Rights are checked lazily in order through the sequence, so checking stops at the first
     * granted one; an empty argument list yields false.
     */
    fun hasAnyPermissionGlobally(vararg rights: Right) : (XTrackable) -> Boolean = { l ->
        rights.asSequence().map { l.getLive(hasPermissionGlobally(it)) }.firstOrNull { it } ?: false
    }

    fun hasPermissionGloballyUnsafe(rightCode: String): (XTrackable) -> Boolean {
        return { l ->
            l.getLive(userRights).contains(rightCode)
        }
    }

    fun hasPermission(team: Ref<TD_Team>, right: TeamRight): (XTrackable) -> Boolean {
        // The ref is resolved inside the returned function, so resolution runs on every
        // evaluation, not once when the check is built.
        return { l -> l.getLive(hasPermission(resolve(team), right))  }
    }

    fun hasPermission(profileRef: Ref<TD_MemberProfile>, right: ProfileRight): (XTrackable) -> Boolean {
        return { l -> l.getLive(hasPermission(resolve(profileRef), right)) }
    }

    /**
     * Suspends on each readiness flag in turn; nsRightsReady is not among them.
     */
    suspend fun awaitFirstLoad(lifetime: Lifetime) {
        userRightsReady.awaitTrue(lifetime)
        teamRightsReady.awaitTrue(lifetime)
        profileRightsReady.awaitTrue(lifetime)
    }

    fun hasPermission(team: TD_Team?, right: TeamRight) = hasPermissionUnsafe(team, right.uniqueCode.code)

    /**
     * Walks every team in team.rawPath() and grants if any of them has the code in teamRights;
     * e.g. a right stored only for a parent P is granted on a child team whose path includes P. A
     * null team leaves only the global check.
     */
    fun hasPermissionUnsafe(team: TD_Team?, rightCode: String): (XTrackable) -> Boolean {
        return { l ->
            l.getLive(hasPermissionGloballyUnsafe(rightCode)) ||
            (team?.rawPath()?.any { parent -> (l.getLive(teamRights))[parent.id]?.contains(rightCode) ?: false } ?: false)
        }
    }

    fun isAppOwner(app: ES_App): (XTrackable) -> Boolean {
        // Reads no tracked property; compares the owner's id with meId, and a missing owner gives
        // false.
        return { l -> app.owner?.let { meId == it.id } ?: false }
    }

    /**
     * Granted either by the global right or by owning the app.
     */
    fun hasPermission(app: ES_App, right: Right) = { l: XTrackable ->
        l.getLive(hasPermissionGlobally(right)) || (app.owner?.let { meId == it.id } ?: false)
    }

    /**
     * Plain Boolean, not tracked: compares right.code against the codes already loaded on the
     * project.
     */
    fun hasPermission(project: PR_ProjectComplete, right: ProjectRight): Boolean {
        return project.permissions.rights.map { it.code }.contains(right.code)
    }

    /**
     * Looks only at nsRights under project.id with no global fallback; a missing entry becomes an
     * empty set and so false.
     */
    fun hasPermission(project: Ref<PR_Project>, rightCode: String): (XTrackable) -> Boolean = { l ->
        val entries = l.getLive(nsRights)[project.id]
                entries.orEmpty().contains(rightCode)
    }

    /**
     * This check and the next two all reduce to the global SystemAdmin.ManageUsers right.
     */
    fun hasPermissionEditSomeTeamDescriptions() = { l: XTrackable ->
        l.getLive(hasPermissionGlobally(SystemAdmin.ManageUsers))
    }

    fun hasPermissionAddNewTeamOrEditSomeTeam() = { l: XTrackable ->
        l.getLive(hasPermissionGlobally(SystemAdmin.ManageUsers))
    }

    fun hasPermissionEditTeamsForMemberships(memberships: List<TD_Membership>) = { l: XTrackable ->
        l.getLive(hasPermissionGlobally(SystemAdmin.ManageUsers))
    }

    /**
     * True when held globally, or for at least one profile in profileRights.
     */
    fun hasPermissionForAtLeastOneMember(right: ProfileRight): (XTrackable) -> Boolean {
        return { l ->
            l.getLive(hasPermissionGlobally(right))
                    || (l.getLive(profileRights)).values.any { it.contains(right.uniqueCode.code) }
        }
    }

    fun hasPermissionForAtLeastOneTeam(right: TeamRight): (XTrackable) -> Boolean {
        return { l ->
            l.getLive(hasPermissionGlobally(right))
                    || (l.getLive(teamRights)).values.any { it.contains(right.uniqueCode.code) }
        }
    }

    fun isExistingPermission(right: Right) = isExistingPermission(right.uniqueCode.code)

    fun isExistingPermission(rightUniqueCode: String): (XTrackable) -> Boolean

    /**
     * Any non-empty nsRights map counts, whatever rights its entries hold.
     */
    fun hasAnyNamespaceAdminPermission(): (XTrackable) -> Boolean {
        return { l ->
            l.getLive(hasPermissionGlobally(NsAdmin.View)) || (l.getLive(nsRights)).isNotEmpty()
        }
    }

    fun canManageTemplatesInAnyNamespace(): (XTrackable) -> Boolean {
        return { l ->
            l.getLive(hasAnyPermissionGlobally(NsAdmin.ManageDevEnvTemplates)) || l.getLive(nsRights).values.any {
                it.contains(NsAdmin.ManageDevEnvTemplates.uniqueCode.code)
            }
        }
    }

    /**
     * Combines every right in allSystemAdminRights with the namespace check above.
     */
    fun hasAnyAdminPermission(): (XTrackable) -> Boolean {
        return { l ->
            l.getLive(hasAnyPermissionGlobally(*allSystemAdminRights.toTypedArray())) || l.getLive(hasAnyNamespaceAdminPermission())
        }
    }
}
