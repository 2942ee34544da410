/*
 * Declares the project service contract and helpers around it. The contract covers querying,
 * creating, editing, archiving and deleting projects, managing their administrators and deprecated
 * collaborators, tags, sidebar pins and member availability. Each suspend method's annotations
 * attach the required rights, HTTP routes and documentation, and the nested Flags object numbers
 * the features that some methods and parameters are marked with. The top-level helpers turn
 * project records into identifiers and parse textual mentions of reviews, issues and deploy
 * targets. All mention regexes embed one project-key pattern, and each parser reads fixed
 * capture-group positions, so changing a pattern means rechecking the group indices its parser
 * reads.
 */
package circlet.client.api

import circlet.client.api.td.TeamIdentifier
import circlet.common.permissions.ListPrivateProjects
import circlet.common.permissions.ManageProjectPins
import circlet.common.permissions.ProjectFeature
import circlet.common.permissions.getEnabledHiddenFeatures
import circlet.common.permissions.NsAdmin
import circlet.common.permissions.OrganizationMember
import circlet.platform.api.Api
import circlet.platform.api.ExtArena
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.arenaIdForExtRecord
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiExclude
import circlet.platform.api.annotations.OldHttpApi
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import circlet.platform.api.id
import circlet.platform.api.today

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.stringUtils.wordBoundaryIndexes

/**
 * Project service contract: every method suspends, and members without HttpApiExclude are
 * described for the HTTP layer by their Rest, Http, Rights and HttpApiDoc annotations.
 */
@OldHttpApi
@HttpApi(resource = "projects")
@HttpApiDeprecated(
    since = "2024-04-03",
    message = "Candidate to be removed from CodeCanvas",
    hidden = true
)
public interface Projects : Api {

    /**
     * Excluded from the HTTP API and returns a nullable single record, whereas the batch variant
     * below returns a non-null list and is marked with the BatchProjectCompleteQuerying flag.
     */
    @HttpApiExclude
    public suspend fun completeProject(project: ProjectIdentifier): PR_ProjectComplete?

    @ApiFlagAnnotation(cls = Flags.BatchProjectCompleteQuerying::class)
    @HttpApiExclude
    public suspend fun completeProjects(projects: List<ProjectIdentifier>): List<PR_ProjectComplete>

    /**
     * The active argument defaults to true; like projectExists below, this check is kept out of
     * the HTTP API.
     */
    @HttpApiExclude
    public suspend fun projectKeyExists(projectKey: String, active: Boolean = true): Boolean

    @HttpApiExclude
    public suspend fun projectExists(project: ProjectIdentifier): Boolean

    /**
     * Takes a ProjectIdentifier, so callers may pass either the Id or the Key form; the reference
     * is nullable.
     */
    @Rights(NsAdmin.View::class)
    @Rest.Get("{project}")
    @HttpApiDoc(doc = "Get project by ID or project key")
    public suspend fun getProject(project: ProjectIdentifier): Ref<PR_Project>?

    @Rights(NsAdmin.View::class)
    @HttpApiDoc(doc = "Get/search all projects. Parameters are applied as 'AND' filters.")
    @Rest.Query
    public suspend fun projectsBatch(
        batchInfo: BatchInfo,
        term: String?,
        tag: String? = null,
        starred: Boolean? = null
    ): Batch<Ref<PR_Project>>?

    @HttpApiDoc(doc = "Get namespaces where user has access to")
    @Rest.Query("participating")
    public suspend fun participatingProjects(): List<Ref<PR_Project>>

    /**
     * Same filter parameters as projectsBatch, but it yields activity records in a non-nullable
     * batch and is excluded from the HTTP API.
     */
    @HttpApiExclude
    public suspend fun projectActivitiesBatch(
        batchInfo: BatchInfo,
        term: String?,
        tag: String? = null,
        starred: Boolean? = null
    ): Batch<PR_ProjectActivity>

    /**
     * The right is a string code, as in projectsWithRight2; this member carries no Rights or Rest
     * annotation.
     */
    public suspend fun hasProjectsWithRight(right: String, term: String? = null): Boolean

    /**
     * The right code travels in the route segment right-unique-code:{right}, and term, path and
     * starred further narrow the batch; the HttpApiDoc text is empty.
     */
    @Rights(NsAdmin.View::class)
    @Rest.Query(path = "right-unique-code:{right}", displayName = "Get all projects with right code")
    @HttpApiDoc(doc = "")
    public suspend fun projectsWithRight2(
        batchInfo: BatchInfo,
        right: String,
        term: String?,
        path: String?,
        starred: Boolean? = null
    ): Batch<Ref<PR_Project>>?

    @Rights(NsAdmin.View::class)
    @HttpApiDoc("Get all projects for a team")
    @Rest.Query(path = "team:{team}")
    public suspend fun projectsByTeam(batchInfo: BatchInfo, team: TeamIdentifier): Batch<Ref<PR_Project>>?

    @Rights(NsAdmin.View::class)
    @HttpApiDoc("Get all projects for a member")
    @Rest.Query(path = "member:{member}")
    public suspend fun projectsByMember(batchInfo: BatchInfo, member: ProfileIdentifier): Batch<Ref<PR_Project>>?

    @Rights(NsAdmin.View::class)
    @HttpApiDoc("Get all projects in which given user is a collaborator")
    @HttpApiDeprecated(forRemoval = true,
                       since = "2023-07-01",
                       message = "Project collaborators are no longer supported")
    /**
     * Follows the same prefix:{value} query-route style as the team: and member: lookups above,
     * each taking a batch plus one identifier.
     */
    @Rest.Query(path = "collaborator:{profile}")
    public suspend fun projectsByCollaborator(batchInfo: BatchInfo, profile: ProfileIdentifier): Batch<Ref<PR_Project>>?

    @HttpApiExclude
    public suspend fun memberProjects(member: ProfileIdentifier): Array<ProjectForProfilePage>

    /**
     * Guarded by the organization-level CreateNamespaces right rather than a project right.
     * private defaults to false and tags to an empty list, and only the icon parameter is marked
     * with the AddProjectIconOnCreation flag.
     */
    @Rights(OrganizationMember.CreateNamespaces::class)
    @Rest.Create
    @HttpApiDoc(doc = "Create a new project")
    public suspend fun createProject(
        key: ProjectKey,
        name: String,
        description: String? = null,
        private: Boolean = false,
        tags: List<String> = emptyList<String>(),
        @ApiFlagAnnotation(cls = Flags.AddProjectIconOnCreation::class) icon: String? = null
    ): Ref<PR_Project>

    /**
     * Every optional argument defaults to null, meaning unchanged per the doc text. icon instead
     * uses KOption with a none default, so its absence is expressed as none rather than as null.
     */
    @Rights(NsAdmin.NamespaceAdministrator::class)
    @Rest.Update(path = "{project}")
    @HttpApiDoc(doc = "Update an existing project. Optional parameters will be ignored when not specified and updated otherwise.")
    public suspend fun editProject(
        project: ProjectIdentifier,
        key: ProjectKey? = null,
        name: String? = null,
        description: String? = null,
        private: Boolean? = null,
        tags: List<String>? = null,
        icon: KOption<String> = KOption.none()
    ): Ref<PR_Project>?

    @Rights(NsAdmin.View::class)
    @Deprecated("Use participantsWithRights instead, it includes guests")
    @Rest.Query(path = "{project}/access/viewers", displayName = "Organization profiles that can view the project")
    @HttpApiDoc(doc = "Get organization members who can view a project")
    public suspend fun getMembersWhoCanViewProject(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        term: String,
        meOnTop: Boolean = false
    ): Batch<Ref<TD_MemberProfile>>

    /**
     * Rights arrive as a list of string codes, and term defaults to an empty string rather than
     * null; no Rights or Rest annotation is attached.
     */
    public suspend fun membersWithRights2(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        rights: List<String>,
        term: String = "",
        meOnTop: Boolean = false
    ): Batch<Ref<TD_MemberProfile>>

    /**
     * Extends the membersWithRights2 parameters with suggestedProfiles and returns profiles paired
     * with their participation; the Deprecated note on getMembersWhoCanViewProject refers callers
     * here.
     */
    public suspend fun participantsWithRights(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        rights: List<String>,
        term: String = "",
        meOnTop: Boolean = false,
        suggestedProfiles: List<ProfileIdentifier> = emptyList()
    ): Batch<PR_ProfileWithParticipation>

    /**
     * Returns a plain list instead of a batch, so it takes no BatchInfo.
     */
    @Rights(NsAdmin.View::class)
    @Rest.Query(path = "{project}/access/admins")
    @HttpApiDoc(doc = "Returns the list of all project administrators")
    public suspend fun getAdmins(project: ProjectIdentifier): List<Ref<TD_MemberProfile>>

    /**
     * Teams are addressed by a raw String id, whereas the profile variants below take a
     * ProfileIdentifier. Removal puts that id into the route path.
     */
    @Rights(NsAdmin.NamespaceAdministrator::class)
    @Rest.Create(path = "{project}/access/admins/teams", displayName = "Add Administrators team")
    @HttpApiDoc(doc = "Add a team as administrators to a project")
    public suspend fun addAdminTeam(project: ProjectIdentifier, teamId: String)

    @Rights(NsAdmin.NamespaceAdministrator::class)
    @Rest.Delete(path = "{project}/access/admins/teams/{teamId}", displayName = "Remove Administrators team")
    @HttpApiDoc(doc = "Remove a team as administrators from a project")
    public suspend fun removeAdminTeam(project: ProjectIdentifier, teamId: String)

    /**
     * Adding and removing single administrators both need NamespaceAdministrator; the removal
     * route carries the profile in its path.
     */
    @Rights(NsAdmin.NamespaceAdministrator::class)
    @Rest.Create(path = "{project}/access/admins/profiles", displayName = "Add administrator")
    @HttpApiDoc(doc = "Add a member as administrator to a project")
    public suspend fun addAdminProfile(project: ProjectIdentifier, profile: ProfileIdentifier)

    @Rights(NsAdmin.NamespaceAdministrator::class)
    @Rest.Delete(path = "{project}/access/admins/profiles/{profile}", displayName = "Remove administrator")
    @HttpApiDoc(doc = "Remove a member as administrator from a project")
    public suspend fun removeAdminProfile(project: ProjectIdentifier, profile: ProfileIdentifier)

    // --------- [ DEPRECATED ] ---------

    @Rights(NsAdmin.NamespaceAdministrator::class)
    @Rest.Create(path = "{project}/access/collaborators/profiles", displayName = "Add a collaborator")
    @HttpApiDeprecated(forRemoval = true,
                       since = "2023-07-01",
                       message = "Project collaborators are no longer supported")
    public suspend fun addCollaboratorsProfile(project: ProjectIdentifier, profile: ProfileIdentifier)

    /**
     * The collaborator getters return nullable lists, unlike getAdmins, which returns a non-null
     * list.
     */
    @Rights(NsAdmin.View::class)
    @Rest.Query(path = "{project}/access/collaborators/profiles", displayName = "Get all individual collaborators")
    @HttpApiDeprecated(forRemoval = true,
                       since = "2023-07-01",
                       message = "Project collaborators are no longer supported")
    public suspend fun getCollaboratorsProfiles(project: ProjectIdentifier): List<Ref<TD_MemberProfile>>?

    @Rights(NsAdmin.NamespaceAdministrator::class)
    @Rest.Delete(path = "{project}/access/collaborators/profiles", displayName = "Remove a collaborator")
    @HttpApiDeprecated(forRemoval = true,
                       since = "2023-07-01",
                       message = "Project collaborators are no longer supported")
    public suspend fun removeCollaboratorsProfile(project: ProjectIdentifier, profile: ProfileIdentifier)

    @Rights(NsAdmin.NamespaceAdministrator::class)
    @Rest.Create(path = "{project}/access/collaborators/teams", displayName = "Add a collaborators' team")
    @HttpApiDeprecated(forRemoval = true,
                       since = "2023-07-01",
                       message = "Project collaborators are no longer supported")
    public suspend fun addCollaboratorsTeam(project: ProjectIdentifier, teamId: String)

    @Rights(NsAdmin.View::class)
    @Rest.Query(path = "{project}/access/collaborators/teams", displayName = "Get all collaborators' teams")
    @HttpApiDeprecated(forRemoval = true,
                       since = "2023-07-01",
                       message = "Project collaborators are no longer supported")
    public suspend fun getCollaboratorsTeams(project: ProjectIdentifier): List<Ref<TD_Team>>?

    @Rights(NsAdmin.NamespaceAdministrator::class)
    @Rest.Delete(path = "{project}/access/collaborators/teams", displayName = "Remove a collaborators' team")
    @HttpApiDeprecated(forRemoval = true,
                       since = "2023-07-01",
                       message = "Project collaborators are no longer supported")
    public suspend fun removeCollaboratorsTeam(project: ProjectIdentifier, teamId: String)

    @Rights(NsAdmin.View::class)
    @Rest.Query(path = "{project}/access/collaborators", displayName = "Get all collaborators' profiles")
    @HttpApiDeprecated(forRemoval = true,
                       since = "2023-07-01",
                       message = "Project collaborators are no longer supported")
    public suspend fun getCollaborators(project: ProjectIdentifier): List<Ref<TD_MemberProfile>>?

    @Rights(NsAdmin.NamespaceAdministrator::class)
    @Rest.Delete(path = "{project}", displayName = "Delete project")
    @HttpApiDoc(doc = "Delete a project")
    public suspend fun deleteProject(project: ProjectIdentifier)

    /**
     * Declared separately from deleteProject and carries no annotations here, so it has neither a
     * route nor a Rights requirement declared in this interface.
     */
    public suspend fun archiveProject(project: ProjectIdentifier)

    /**
     * Lists two rights classes, ListPrivateProjects and NsAdmin.View; requestAccessToProject below
     * lists only the first.
     */
    @Rights(ListPrivateProjects::class, NsAdmin.View::class)
    @Rest.Query(path = "private-projects")
    @HttpApiDoc(doc = "List private projects in the current organization")
    public suspend fun listPrivateProjects(): Array<PR_PrivateProject>?

    @Rights(ListPrivateProjects::class)
    @Http.Post(path = "private-projects/{project}/request-access", displayName = "Request access to project")
    @HttpApiDoc(doc = "Request access to a project")
    public suspend fun requestAccessToProject(project: ProjectIdentifier)

    /**
     * A plain Http.Post taking only the tag text; no Rights annotation is attached.
     */
    @Http.Post(path = "tags/track-access", displayName = "Track tag access")
    @HttpApiDoc(doc = "Track a tag has been accessed")
    public suspend fun trackTagAccess(tag: String)

    /**
     * According to its doc text, each returned PR_Tag pairs a tag with the number of projects
     * using it.
     */
    @Rights(NsAdmin.View::class)
    @Rest.Query(path = "tags")
    @HttpApiDoc(doc = "List all tags, mapped to the number of projects they are used in")
    public suspend fun listTags(): List<PR_Tag>

    /**
     * The profile's sidebar items and the configuration items are passed as separate lists, and
     * the configuration list may be null.
     */
    public suspend fun setProfileProjectSidebarSettings(
        project: ProjectIdentifier,
        settings: List<ProjectSidebarItem>,
        configurationSettings: List<ProjectSidebarItem>?
    )

    /**
     * Computes statistics for many projects on one given date; marked with the
     * ProjectMemberAvailabilityStats flag.
     */
    @ApiFlagAnnotation(cls = Flags.ProjectMemberAvailabilityStats::class)
    public suspend fun getMembersAvailabilityStats(
        projects: List<ProjectIdentifier>,
        date: KotlinXDate
    ): List<PR_ProjectMemberAvailabilityStats>

    /**
     * Any call that omits date evaluates the default expression today at that call; the
     * availability type selects which members the batch returns.
     */
    @ApiFlagAnnotation(cls = Flags.BatchProjectMembersByAvailability::class)
    public suspend fun getMembersByAvailability(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        type: MemberAvailabilityType,
        date: KotlinXDate = today
    ): Batch<Ref<TD_MemberProfile>>

    /**
     * Project-wide default pins require ManageProjectPins and take ProjectFeaturePinsIn entries.
     */
    @ApiFlagAnnotation(cls = Flags.ProjectSidebarPins::class)
    @Rest.Update(path = "{project}/feature-pins")
    @Rights(ManageProjectPins::class)
    @HttpApiDoc(doc = "Update list of project items pinned for the project by default")
    public suspend fun alterProjectPins(
        project: ProjectIdentifier,
        featurePins: List<ProjectFeaturePinsIn>
    )

    /**
     * Personal pins need only NsAdmin.View and take toggleable entries. Both pin updates are
     * marked with the ProjectSidebarPins flag.
     */
    @ApiFlagAnnotation(cls = Flags.ProjectSidebarPins::class)
    @Rest.Update(path = "{project}/personal-feature-pins")
    @Rights(NsAdmin.View::class)
    @HttpApiDoc(doc = "Update list of project items pinned for the project personally for you")
    public suspend fun alterPersonalProjectPins(
        project: ProjectIdentifier,
        featurePins: List<ToggleableProjectFeaturePins>
    )

    /**
     * Groups this API's flags under the name projects. Each nested object passes a distinct number
     * from 1 to 6, this Flags group and the same on-premise version marker to ApiFlag.
     */
    object Flags : ApiFlags("projects") {
        object ProjectSidebarPins :
                ApiFlag(
                    6,
                    Flags,
                    SpaceOnPremiseVersions.obsolete_v2023_1
                )

        object BatchProjectMembersByAvailability :
                ApiFlag(
                    5,
                    Flags,
                    SpaceOnPremiseVersions.obsolete_v2023_1
                )

        object ProjectsWithRight2_FilterByProjectVisibility :
                ApiFlag(
                    4,
                    Flags,
                    SpaceOnPremiseVersions.obsolete_v2023_1
                )

        object ProjectMemberAvailabilityStats :
                ApiFlag(
                    3,
                    Flags,
                    SpaceOnPremiseVersions.obsolete_v2023_1
                )

        object BatchProjectCompleteQuerying :
                ApiFlag(
                    2,
                    Flags,
                    SpaceOnPremiseVersions.obsolete_v2023_1
                )

        object AddProjectIconOnCreation :
                ApiFlag(
                    1,
                    Flags,
                    SpaceOnPremiseVersions.obsolete_v2023_1
                )
    }
}

/**
 * The identifier extensions wrap a record's id in ProjectIdentifier.Id. For PR_ProjectComplete the
 * id comes from its nested project.
 */
val PR_Project.identifier: ProjectIdentifier.Id
    get() = ProjectIdentifier.Id(id)

val Ref<PR_Project>.identifier: ProjectIdentifier.Id
    get() = ProjectIdentifier.Id(id)

val PR_ProjectComplete.identifier: ProjectIdentifier.Id
    get() = ProjectIdentifier.Id(project.id)

const val LEGACY_PROJECT_METHOD = "Legacy project method."

/**
 * A key starts with an uppercase letter, followed by 1 to 200 units, each either a letter or digit
 * or a single _ or - followed by one. So AB and A-B1 match, while A, A--B and AB- do not. It has
 * only non-capturing groups, so embedding its pattern adds no capture groups to the mention
 * regexes.
 */
val PROJECT_KEY_RE by lazy { Regex("[A-Z](?:(?:[_-][A-Z0-9])|[A-Z0-9]){1,200}") }

/**
 * A null stored list means every ProjectFeature entry is returned. Otherwise the result is the
 * enabled stored features followed by whatever getEnabledHiddenFeatures derives from them.
 */
val ProjectFeaturesRecord.allEnabledFeatures: List<ProjectFeature>
    get() = when {
        features == null -> ProjectFeature.entries
        else -> {
            // Disabled entries are dropped before the hidden-feature lookup, so that lookup sees
            // only enabled features.
            val enabledStoredFeatures = features.filter { it.enabled }.map { it.feature }
            enabledStoredFeatures + getEnabledHiddenFeatures(enabledStoredFeatures)
        }
    }

/**
 * Returns the first usage entry for the feature, or null when the list is null or has no entry for
 * it.
 */
fun ProjectFeaturesUsageRecord.getFeatureUsage(feature: ProjectFeature) =
    featuresUsage?.firstOrNull { it.feature == feature }

/**
 * Yields an empty list when the pin list is null, no entry matches the feature, or the matching
 * entry's items are null; the personal variant below behaves the same way.
 */
fun ProjectPinsRecord.getForFeature(feature: ProjectFeature) =
    featurePins?.firstOrNull { it.feature == feature }?.items ?: emptyList()

fun PersonalProjectPinsRecord.getForFeature(feature: ProjectFeature) =
    featurePins?.firstOrNull { it.feature == feature }?.items ?: emptyList()

val ProfileProjectSidebarSettings.projectId: String
    get() = id

val ProjectKey.identifier: ProjectIdentifier.Key
    get() = ProjectIdentifier.Key(key)

/**
 * Yields the Key form of the identifier, not the Id form, because a private project is identified
 * here through its key.
 */
val PR_PrivateProject.identifier: ProjectIdentifier.Key
    get() = key.identifier

/**
 * IGNORE_CASE lets lowercase keys match even though the key pattern alone demands uppercase.
 * Groups 2 to 4 hold the legacy type, key and number, and groups 6 to 8 the modern key, type and
 * number. Numbers are capped at 9 digits, so the later toInt cannot overflow an Int.
 */
val REVIEW_MENTION_RE by lazy {
    Regex(
        "((mr|cr)-(${PROJECT_KEY_RE.pattern})-(\\d{1,9}))|((${PROJECT_KEY_RE.pattern})-(MR|CR)-(\\d{1,9}))",
        RegexOption.IGNORE_CASE
    )
}

/**
 * Groups 2 and 3 hold the legacy key and number (i-KEY-n); groups 5 and 6 hold the modern key and
 * number (KEY-T-n).
 */
val ISSUE_MENTION_RE by lazy {
    Regex(
        "(i-(${PROJECT_KEY_RE.pattern})-(\\d{1,9}))|((${PROJECT_KEY_RE.pattern})-T-(\\d{1,9}))",
        RegexOption.IGNORE_CASE
    )
}

/**
 * Group 1 is the project key and group 2 the number, capped at 9 digits.
 */
val DEPLOY_TARGET_RE by lazy {
    Regex("(${PROJECT_KEY_RE.pattern})-DT-(\\d{1,9})", RegexOption.IGNORE_CASE)
}

const val MAX_MENTION_LENGTH = 50

/**
 * Requires the whole string to match and returns null otherwise. The Boolean passed to either
 * callback is true for the legacy prefix form and false for the modern form.
 */
inline fun <T> parseReviewKey(reviewKey: String, codeReview: (ProjectKey, Int, Boolean) -> T, mergeRequest: (ProjectKey, Int, Boolean) -> T): T? {
    val result = REVIEW_MENTION_RE.matchEntire(reviewKey) ?: return null
    val values = result.groupValues

    // Groups from the alternative that did not match come back as empty strings, which is why each
    // branch below checks isNotEmpty.
    val legacyType = values[2]
    val legacyProjectKey = values[3]
    val legacyNumber = values[4]

    val modernProjectKey = values[6]
    val modernType = values[7]
    val modernNumber = values[8]

    return when {
        // Example: mr-abc-12 gives type mr, key ABC after uppercasing and number 12, so
        // mergeRequest receives (ABC, 12, true). By contrast, abc-cr-5 reaches the codeReview
        // branch below with (ABC, 5, false).
        legacyType.equals("mr", ignoreCase = true) && legacyProjectKey.isNotEmpty() && legacyNumber.isNotEmpty() -> {
            mergeRequest(ProjectKey(legacyProjectKey.uppercase()), legacyNumber.toInt(), true)
        }
        legacyType.equals("cr", ignoreCase = true) && legacyProjectKey.isNotEmpty() && legacyNumber.isNotEmpty() -> {
            codeReview(ProjectKey(legacyProjectKey.uppercase()), legacyNumber.toInt(), true)
        }
        modernType.equals("MR", ignoreCase = true) && modernProjectKey.isNotEmpty() && modernNumber.isNotEmpty() -> {
            mergeRequest(ProjectKey(modernProjectKey.uppercase()), modernNumber.toInt(), false)
        }
        modernType.equals("CR", ignoreCase = true) && modernProjectKey.isNotEmpty() && modernNumber.isNotEmpty() -> {
            codeReview(ProjectKey(modernProjectKey.uppercase()), modernNumber.toInt(), false)
        }
        else -> null
    }
}

/**
 * Whole-string variant: i-abc-7 calls body with (ABC, 7, true), abc-t-7 calls it with (ABC, 7,
 * false), and any non-matching text returns null.
 */
inline fun <T> parseIssueId(issueId: String, body: (ProjectKey, Int, Boolean) -> T): T? {
    val result = ISSUE_MENTION_RE.matchEntire(issueId) ?: return null
    val values = result.groupValues

    // These indices follow the group layout of ISSUE_MENTION_RE and must stay in step with it and
    // with parseIssueIdMatchResult.
    val legacyProjectKey = values[2]
    val legacyIssueNumber = values[3]

    val modernProjectKey = values[5]
    val modernIssueNumber = values[6]

    return when {
        legacyProjectKey.isNotEmpty() && legacyIssueNumber.isNotEmpty() -> {
            body(ProjectKey(legacyProjectKey.uppercase()), legacyIssueNumber.toInt(), true)
        }
        modernProjectKey.isNotEmpty() && modernIssueNumber.isNotEmpty() -> {
            body(ProjectKey(modernProjectKey.uppercase()), modernIssueNumber.toInt(), false)
        }
        else -> null
    }
}

/**
 * Finds all mentions of issues in a text and returns results of lambda for these mentions
 */
fun <T> parseIssueIds(text: String, body: (ProjectKey, Int, Boolean) -> T): List<T> {
    // Tries the issue regex anchored at each index from wordBoundaryIndexes except the last.
    // Indices where nothing matches are dropped, so the result keeps text order and may be empty.
    return text.wordBoundaryIndexes().dropLast(1)
        .mapNotNull { i -> ISSUE_MENTION_RE.matchAt(text, i) }
        .mapNotNull { parseIssueIdMatchResult(it, body) }
}

/**
 * Same branch logic as parseIssueId but applied to an existing match, so it must only receive
 * results produced by ISSUE_MENTION_RE.
 */
inline fun <T> parseIssueIdMatchResult(matchResult: MatchResult, body: (ProjectKey, Int, Boolean) -> T): T? {
    val values = matchResult.groupValues

    val legacyProjectKey = values[2]
    val legacyIssueNumber = values[3]

    val modernProjectKey = values[5]
    val modernIssueNumber = values[6]

    return when {
        legacyProjectKey.isNotEmpty() && legacyIssueNumber.isNotEmpty() -> {
            body(ProjectKey(legacyProjectKey.uppercase()), legacyIssueNumber.toInt(), true)
        }
        modernProjectKey.isNotEmpty() && modernIssueNumber.isNotEmpty() -> {
            body(ProjectKey(modernProjectKey.uppercase()), modernIssueNumber.toInt(), false)
        }
        else -> null
    }
}

/**
 * Returns null unless the whole string matches. The key is passed on with its case as written,
 * while the number is converted with toInt.
 */
fun parseDeployTargetId(deployTargetId: String): Pair<ProjectKey, Int>? {
    val result = DEPLOY_TARGET_RE.matchEntire(deployTargetId)?.groupValues ?: return null

    val projectKey = result[1]
    val targetNumber = result[2]

    // Example: ABC-DT-3 yields (ProjectKey(ABC), 3).
    return ProjectKey(projectKey) to targetNumber.toInt()
}

/**
 * First computes the parent arena's id for this project through id, then hands this arena, the
 * project id and that parent id to arenaIdForExtRecord.
 */
fun ExtArena<*>.projectExtensionArenaId(projectId: String): String {
    val parent = id(parent, projectId)
    return arenaIdForExtRecord(this, projectId, parent)
}
