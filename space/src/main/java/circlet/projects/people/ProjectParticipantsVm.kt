/*
 * Backs the screen that lists a project's participants, both member profiles and teams, and edits
 * their roles. Server pages are fetched through the project team API. The fetch depends on the
 * loaded custom roles, the debounced search text and the selected tag filter. Any change to these
 * rebuilds the chain allParticipantsIterable, then membersListIteratorWithUpdates, then
 * participantsPagedList. New participants are first staged in unsavedInvitedParticipants and
 * hidden from the server rows by key. saveParticipants later sends them. The counters
 * updateFilters and updateServerParticipantsList carry no meaning in their values: incrementing
 * one forces every derived property that reads it to recompute.
 */
package circlet.projects.people

import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProfileOrder
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.ProjectAdminRoleApi
import circlet.client.api.ProjectCustomRoleApi
import circlet.client.api.ProjectExternalRoleApi
import circlet.client.api.ProjectMemberRoleApi
import circlet.client.api.ProjectPermissionContextIdentifier
import circlet.client.api.ProjectRoleApi
import circlet.client.api.RoleDTO
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.identifier
import circlet.client.api.impl.permissionEditor
import circlet.client.api.impl.profiles
import circlet.client.api.impl.projectTeam
import circlet.client.api.impl.teams
import circlet.common.permissions.NsAdmin
import circlet.common.permissions.PermissionRoleType
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.vm.async
import circlet.workspaces.Workspace
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.matchers.patternMatcher
import runtime.reactive.BatchIterable
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.awaitLoaded
import runtime.reactive.batchIterable
import runtime.reactive.derived
import runtime.reactive.filter
import runtime.reactive.mutableProperty
import runtime.reactive.plus
import runtime.x.XBasicFlux
import runtime.x.XSearchFieldVMImpl

/**
 * Needs a VMCtx whose lifetime also scopes searchFieldVm and every launch below; projectComplete
 * is the only source of the project and of its permission check.
 */
class ProjectParticipantsVm(
    vmContext: VMCtx,
    val workspace: Workspace,
    override val projectComplete: PR_ProjectComplete
) : VMBase(vmContext), ProjectParticipantsVmFilters {

    /**
     * Resolved again on each access, so every API call here uses the identifier of whatever
     * projectComplete currently points to.
     */
    override val project: PR_Project
        get() = projectComplete.project.resolve()

    val client: KCircletClient
        get() = workspace.client

    /**
     * Null means no role filter. When set, it also supplies the default role for newly staged
     * participants; see defaultTag and defaultTagFromFilter.
     */
    override val participantTagFilter = mutableProperty<ProjectParticipantTag?>(null)
    /**
     * Only the debounced text feeds the participant query, so typing does not restart paging on
     * every keystroke.
     */
    val searchFieldVm = XSearchFieldVMImpl(lifetime, text = mutableProperty(""))

    /**
     * Holds participants staged locally and not yet sent. Appending or filtering replaces the
     * whole list, which is what makes dependents recompute.
     */
    val unsavedInvitedParticipants = mutableProperty(listOf<InvitedProjectParticipant>())
    val saving = mutableProperty(false)
    /**
     * Among the properties here, only allRoleFilters reads this counter.
     */
    val updateFilters = mutableProperty(0)
    /**
     * Only allParticipantsIterable reads this counter; bumping it refetches both server sources
     * from the first page.
     */
    val updateServerParticipantsList = mutableProperty(0)

    val canEdit = derived { workspace.permissions.hasPermission(projectComplete, NsAdmin.NamespaceAdministrator) }

    /**
     * Keeps only roles of type CUSTOM. tagByRole looks up custom role ids in this list, so it must
     * be loaded before participants are mapped.
     */
    val customRoles: LoadingProperty<List<RoleDTO>> = load { permissionEditor(client.api).getRoles(ProjectPermissionContextIdentifier(project.identifier)).filter { it.type == PermissionRoleType.CUSTOM }.toList() }

    /**
     * Recomputes when updateFilters is bumped or customRoles reloads. The built-in filters and
     * each sorted custom role are started as separate async jobs, then combined inside load.
     */
    override val allRoleFilters: LifetimedLoadingProperty<List<ProjectPeopleFilter>> = derivedLoading {
        updateFilters.live
        val customRolesSorted = customRoles.lastLoaded.liveLoaded.sortedWith(ProjectParticipantsVmAllRoleFiltersLambdaInlinedSortedByClosure3x1())
        val builtInFilters = listOf(async { ProjectParticipantsVmAllRoleFiltersBuiltInFiltersClosure1x1(this@ProjectParticipantsVm).invoke(this) })
        val customFilters = customRolesSorted.map { customRole -> async { ProjectParticipantsVmAllRoleFiltersCustomFiltersClosure1x1x1(this@ProjectParticipantsVm, customRole).invoke(this) } }
        load { ProjectParticipantsVmAllRoleFiltersClosure1x1(builtInFilters, customFilters).invoke(this) }
    }

    override val allRoleFilterTags: LifetimedLoadingProperty<List<ProjectParticipantTag>> = derivedLoading {
        allRoleFilters.lastLoaded.liveLoaded.map { it.tag }
    }

    /**
     * Profiles are paged first and teams after them, joined by plus. A change in any dependency
     * read below replaces the whole iterable.
     */
    private val allParticipantsIterable: LifetimedLoadingProperty<BatchIterable<ExistingProjectParticipant>> = derivedLoading {
        updateServerParticipantsList.live
        val cRoles = customRoles.lastLoaded.liveLoaded
        val matcher = patternMatcher(searchFieldVm.debounced.live)
        val roleFilter = participantTagFilter.live

        val participants = batchIterable { batch ->
            ProjectParticipantsVmAllParticipantsIterableClosure1x1(
                this@ProjectParticipantsVm,
                matcher,
                roleFilter,
                cRoles
            ).invoke(batch)
        }

        val teamParticipants = batchIterable { batch ->
            ProjectParticipantsVmAllParticipantsIterableClosure1x2(
                this@ProjectParticipantsVm,
                matcher,
                roleFilter,
                cRoles
            ).invoke(batch)
        }

        participants + teamParticipants
    }

    /**
     * A staged entry with the same key as a server row hides that row. For example, staging a
     * profile that is already a participant shows only the staged version until it is saved or
     * removed.
     */
    private val membersListIteratorWithUpdates: LifetimedLoadingProperty<BatchIterable<ExistingProjectParticipant>> =
        derivedLoading {
            val allParticipants = allParticipantsIterable.lastLoaded.liveLoaded
            val profilesToInvite = unsavedInvitedParticipants.live
            allParticipants.filter { el -> profilesToInvite.none { it.key == el.key } }
        }

    /**
     * The paged flux is rebuilt whenever the filtered iterable changes; saveParticipants waits on
     * this property.
     */
    val participantsPagedList: LifetimedLoadingProperty<XBasicFlux<ExistingProjectParticipant>> = derivedLoading {
        val membersList = membersListIteratorWithUpdates.lastLoaded.liveLoaded
        load { ProjectParticipantsVmParticipantsPagedListClosure1x1(this@derivedLoading, this@ProjectParticipantsVm, membersList).invoke(this) }
    }

    /**
     * The finally block bumps updateFilters whether or not the update succeeds, so the role
     * filters reload even after a failed call.
     */
    fun addParticipantRole(profile: TD_MemberProfile, tag: ProjectParticipantTag) = launch {
        try {
            projectTeam(client.api).updateParticipant(
                project.identifier,
                profile.identifier,
                listOf(tag.toRoleIn()),
                emptyList()
            )
        } finally {
            updateFilters.value++
        }
    }

    /**
     * Same request as addParticipantRole, except the role goes in the removal list instead of the
     * addition list.
     */
    fun removeParticipantRole(profile: TD_MemberProfile, tag: ProjectParticipantTag) = launch {
        try {
            projectTeam(client.api).updateParticipant(
                project.identifier,
                profile.identifier,
                emptyList(),
                listOf(tag.toRoleIn())
            )
        } finally {
            updateFilters.value++
        }
    }

    /**
     * Team counterpart of addParticipantRole, using updateTeamParticipant.
     */
    fun addTeamParticipantRole(team: TD_Team, tag: ProjectParticipantTag) = launch {
        try {
            projectTeam(client.api).updateTeamParticipant(
                project.identifier,
                team.identifier,
                listOf(tag.toRoleIn()),
                emptyList()
            )
        } finally {
            updateFilters.value++
        }
    }

    /**
     * Team counterpart of removeParticipantRole.
     */
    fun removeTeamParticipantRole(team: TD_Team, tag: ProjectParticipantTag) = launch {
        try {
            projectTeam(client.api).updateTeamParticipant(
                project.identifier,
                team.identifier,
                emptyList(),
                listOf(tag.toRoleIn())
            )
        } finally {
            updateFilters.value++
        }
    }

    /**
     * Chooses the staged roles. With filter CustomRole X and item tags [Administrator], the result
     * is [X, Administrator]. If the item's tags are empty, the result is [X]. With no filter and
     * empty tags, the result is [Administrator]. With no filter and non-empty tags, the item's
     * tags stay unchanged.
     */
    private fun addUnsavedParticipant(item: NewParticipant.Profile) {
        val tags = if (item.tags.isNotEmpty()) {
            val defaultTagToAdd = defaultTagFromFilter()
            if (defaultTagToAdd != null && !item.tags.contains(defaultTagToAdd)) {
                listOf(defaultTagToAdd).plus(item.tags)
            } else {
                item.tags
            }
        } else {
            listOf(defaultTag())
        }

        unsavedInvitedParticipants.value = unsavedInvitedParticipants.value +
                InvitedProjectParticipant(item.profile, null, tags)
    }

    /**
     * Same role rule as for profiles. The staged entry carries the team and a null profile.
     */
    private fun addParticipantTeam(team: NewParticipant.Team) {
        val tags = if (team.tags.isNotEmpty()) {
            val defaultTagToAdd = defaultTagFromFilter()
            if (defaultTagToAdd != null && !team.tags.contains(defaultTagToAdd)) {
                listOf(defaultTagToAdd).plus(team.tags)
            } else {
                team.tags
            }
        } else {
            listOf(defaultTag())
        }

        unsavedInvitedParticipants.value = unsavedInvitedParticipants.value +
                InvitedProjectParticipant(null, team.team, tags)
    }

    /**
     * Maps a server role to a tag. Only administrator and custom roles are accepted; external,
     * member and unknown roles throw IllegalStateException.
     */
    private fun tagByRole(
        apiRole: ProjectRoleApi,
        allCustomRoles: List<RoleDTO>,
        profile: TD_MemberProfile? = null
    ) = when (apiRole) {
        is ProjectAdminRoleApi -> ProjectParticipantTag.Administrator
        is ProjectCustomRoleApi -> {
            // Precondition: every custom role on a participant must appear in allCustomRoles. An
            // id missing from the loaded list makes the non-null assertion throw.
            val roleDTO = allCustomRoles.find { it.roleId == apiRole.role }!!
            ProjectParticipantTag.CustomRole(roleDTO.roleId, roleDTO.name)
        }
        is ProjectExternalRoleApi -> throw IllegalStateException("Namespaces (Projects) now have only administrative roles")
        is ProjectMemberRoleApi -> throw IllegalStateException("Namespaces (Projects) now have only administrative roles")
        else-> throw IllegalStateException("Unknown api role")
    }

    /**
     * Fetches one page of individual participants, filtered on the server by the tag's role and
     * the matcher text. The page keeps the server's next cursor and total count, and each row has
     * its profile resolved, a null team and mapped roles.
     */
    internal suspend fun getAllParticipantsBatch(
        batch: BatchInfo,
        matcher: PatternMatcher,
        tag: ProjectParticipantTag?,
        cRoles: List<RoleDTO>
    ): Batch<ExistingProjectParticipant> {
        return projectTeam(client.api).getAllParticipants(
            batch,
            project.identifier,
            tag?.toRoleIn(),
            matcher.text
        ).let { teamParticipants ->
            Batch(
                teamParticipants.next,
                teamParticipants.totalCount,
                teamParticipants.data.map { participant ->
                    val profile = participant.profile.resolve()
                    val tags = participant.roles.map { role -> tagByRole(role, cRoles, profile) }
                    ExistingProjectParticipant(profile, null, tags)
                }
            )
        }
    }

    /**
     * Same page mapping as getAllParticipantsBatch, but for teams: each row carries the resolved
     * team and a null profile.
     */
    internal suspend fun getAllParticipantTeamsBatch(
        batch: BatchInfo,
        matcher: PatternMatcher,
        tag: ProjectParticipantTag?,
        cRoles: List<RoleDTO>
    ): Batch<ExistingProjectParticipant> {
        return projectTeam(client.api).getAllParticipantTeams(
            batch,
            project.identifier,
            tag?.toRoleIn(),
            matcher.text
        ).let { teamParticipants ->
            Batch(
                teamParticipants.next,
                teamParticipants.totalCount,
                teamParticipants.data.map { participant ->
                    val team = participant.team.resolve()
                    val tags = participant.roles.map { role -> tagByRole(role, cRoles) }
                    ExistingProjectParticipant(null, team, tags)
                }
            )
        }
    }

    /**
     * Falls back to Administrator when no tag filter is selected.
     */
    private fun defaultTag(): ProjectParticipantTag = participantTagFilter.value ?: ProjectParticipantTag.Administrator

    /**
     * Unlike defaultTag this can be null, and callers then keep the item's own tags.
     */
    private fun defaultTagFromFilter(): ProjectParticipantTag? = participantTagFilter.value

    /**
     * An existing participant is removed on the server inside a launched job. An invited one is
     * only dropped from the staged list by key, with no server call.
     */
    fun removeParticipant(participant: ProjectParticipantVm) {
        when (participant) {
            is ExistingProjectParticipant -> launch { ProjectParticipantsVmRemoveParticipantClosure(participant, this@ProjectParticipantsVm).invoke() }
            is InvitedProjectParticipant -> unsavedInvitedParticipants.value =
                unsavedInvitedParticipants.value.filterNot { it.key == participant.key }
        }
    }

    fun addUnsavedParticipant(item: NewParticipant) {
        when (item) {
            is NewParticipant.Profile -> addUnsavedParticipant(item)
            is NewParticipant.Team -> addParticipantTeam(item)
        }
    }

    /**
     * Builds the candidate list for the add dialog from two paged searches. Profiles are matched
     * by name filter across any org relation and sorted by full name; teams are matched by the
     * same filter. Each page's current project roles become the candidate's tags.
     */
    fun newParticipants(filter: String, cRoles: List<RoleDTO>): BatchIterable<NewParticipant> {
        // After each page is mapped, profiles already staged are filtered out by profile id; the
        // team source does the same by team id.
        val newProfileParticipants = batchIterable { batch ->
            val profiles = profiles(client.api)
                .profiles(
                    batch,
                    filter,
                    order = ProfileOrder.FULL_NAME,
                    orgRelation = ProfileOrgRelation.ANY
                )
                .let { tdMemberProfiles ->
                    Batch(
                        tdMemberProfiles.next,
                        tdMemberProfiles.totalCount,
                        tdMemberProfiles.data.map { item -> item.resolve() })
                }

            // One lookup per page covers all profiles in that page, keyed by profile id.
            val participantsMap =
                projectTeam(client.api).getParticipantsByProfileIds(
                    project.identifier,
                    profiles.data.map { profile -> profile.identifier })
                    .associateBy { it.profile.id }

            // The non-null assertion requires the lookup to return an entry for every profile id
            // sent; a profile without an entry throws.
            Batch(profiles.next, profiles.totalCount, profiles.data.map { profile ->
                val itemParticipant = participantsMap[profile.id]!!
                NewParticipant.Profile(profile, itemParticipant.roles.map { role -> tagByRole(role, cRoles, profile) })
            })
        }.filter { participant -> unsavedInvitedParticipants.value.none { it.profile?.id == participant.profile.id } }


        // Same page flow as the profile source above, using the team query and
        // getParticipantsByTeamIds keyed by team id.
        val newTeamParticipants = batchIterable { batch ->
            val teams = teams(client.api)
                .query(
                    batch,
                    filter
                )
                .let { tdTeams ->
                    Batch(
                        tdTeams.next,
                        tdTeams.totalCount,
                        tdTeams.data.map { item -> item.resolve() })
                }

            val participantsMap =
                projectTeam(client.api).getParticipantsByTeamIds(
                    project.identifier,
                    teams.data.map { team -> team.identifier })
                    .associateBy { it.team.id }

            // As with profiles, every team in the page must have an entry in participantsMap, or
            // the assertion throws.
            Batch(teams.next, teams.totalCount, teams.data.map { team ->
                val itemParticipant = participantsMap[team.id]!!
                NewParticipant.Team(team, itemParticipant.roles.map { role -> tagByRole(role, cRoles) })
            })
        }.filter { participant -> unsavedInvitedParticipants.value.none { it.team?.id == participant.team.id } }

        // Profiles are ordered before teams here; each group below keeps that order.
        val allNewParticipants = newProfileParticipants + newTeamParticipants

        // participants without roles come first
        return allNewParticipants.filter { it.tags.isEmpty() } +
                allNewParticipants.filter { it.tags.isNotEmpty() }
    }

    /**
     * Discards every staged participant without any server call.
     */
    fun clearParticipants() {
        unsavedInvitedParticipants.value = listOf()
    }

    /**
     * Sends the staged entries one at a time, adding each entry's sortedTags as roles. If one call
     * throws, the later entries are not sent, but the finally block still runs.
     */
    fun saveParticipants() = launch {
        saving.value = true
        try {
            unsavedInvitedParticipants.value.forEach { invitedProjectParticipant ->
                val tagsToAdd = invitedProjectParticipant.sortedTags.value.map { it.toRoleIn() }
                // These are two separate checks, not an else branch: an entry with both a profile
                // and a team would get both calls.
                if (invitedProjectParticipant.profile != null) {
                    projectTeam(client.api).updateParticipant(
                        project.identifier,
                        invitedProjectParticipant.profile.identifier,
                        tagsToAdd,
                        emptyList()
                    )
                }
                if (invitedProjectParticipant.team != null) {
                    projectTeam(client.api).updateTeamParticipant(
                        project.identifier,
                        invitedProjectParticipant.team.identifier,
                        tagsToAdd,
                        emptyList()
                    )
                }
            }
        } finally {
            // Bumping both counters reloads the role filters and the server participant pages.
            updateFilters.value++
            updateServerParticipantsList.value++
            participantsPagedList.awaitLoaded()
            unsavedInvitedParticipants.value = listOf()
            saving.value = false
        }
    }
}
