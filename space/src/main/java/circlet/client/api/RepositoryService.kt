/*
 * Holds checks for repository names and for whether settings blocks are empty, plus the "projects"
 * RepositoryService API. Many operations come in pairs: a ProjectKey method with no route, and a
 * twin, often suffixed "2", that takes a ProjectIdentifier and carries the Http or Rest route. The
 * default-bodied methods forward to their twins by passing project.identifier. Most routed methods
 * are gated by an object from the nested Flags via ApiFlagAnnotation, and routed repository
 * parameters are tagged with RepositoryName.
 */
package circlet.client.api

import circlet.client.api.automation.AutomationJob
import circlet.common.permissions.AppFeatureFlag
import circlet.common.permissions.VcsRead
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiFeatureFlag
import circlet.platform.api.annotations.OldHttpApi
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import kotlin.Pair

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo

const val DefaultBranchName = "main"

@Suppress("SpellCheckingInspection")
const val EXCLUDE_EVERYONE = "-:@Everyone"

/**
 * These are inclusive bounds checked by repositoryNameValid. Names of 2 or 64 characters pass;
 * names of 1 or 65 characters fail.
 */
const val MinRepositoryNameLength = 2
const val MaxRepositoryNameLength = 64

/**
 * Nullable booleans are compared with != true, so null counts as off. The block is empty only if
 * no check is on, maxFileSize is null, forbiddenFileNames is null or empty, and both regexes are
 * null or blank. For example, setting requireSignature = true alone makes it non-empty.
 */
fun GitRepositorySettings.PushRestrictions.isEmpty() =
        checkAuthenticatedCommitter != true
                && requireSignature != true
                && verifySignature != true
                && maxFileSize == null
                && defaultForbiddenFilesList != true
                && forbiddenFileNames.isNullOrEmpty()
                && commitMessageRegex.isNullOrBlank()
                && commitMessageNegativeRegex.isNullOrBlank()
                && windowsCompatibility != true

/**
 * Uses isBlank rather than isNullOrBlank, so configOid is a non-null value here. A blank or
 * whitespace-only oid counts as no safe-merge config.
 */
fun GitRepositorySettings.SafeMerge.isEmpty() = configOid.isBlank()

/**
 * The hook counts as empty only when serverUrl, script and scriptOid are all null or blank. Any
 * one of them filled in makes it non-empty.
 */
fun GitRepositorySettings.PreReceiveHook.isEmpty() = serverUrl.isNullOrBlank() && script.isNullOrBlank() && scriptOid.isNullOrBlank()

/**
 * Returns (true, null) for a valid name, otherwise (false, message) for the first rule that fails.
 * Rules run in order: blank, length, characters, ".git" suffix. So "  " reports blankness, "a"
 * reports length, "my repo" fails on the space, and "lib.git" passes three rules before the suffix
 * check rejects it.
 */
fun repositoryNameValid(name: String): Pair<Boolean, String?> {
    if (name.isBlank()) return false to "Repository name should not be left blank"
    if (name.length !in MinRepositoryNameLength..MaxRepositoryNameLength)
        return false to "Repository name should be between $MinRepositoryNameLength and $MaxRepositoryNameLength " +
                "characters long"
    // The allowed set is explicit ASCII ranges plus '-', '_' and '.'. Letters outside ASCII, such
    // as 'é', are rejected.
    if (!name.all { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' || it == '-' || it == '_' || it == '.' })
        return false to "Repository name should only include letters, digits, and '-', '_', '.' characters"
    // endsWith is case-sensitive here, so "lib.GIT" is accepted while "lib.git" is rejected.
    if (name.endsWith(".git")) return false to "Repository name should not end with '.git'"
    return true to null
}

/**
 * Routes below are relative to the "projects" resource, for example
 * "{project}/repositories/{repository}".
 */
@HttpApi(resource = "projects")
@HttpApiDeprecated(
    "Candidate to be removed from CodeCanvas",
    since = "2024-04-03",
    hidden = true,
)
@OldHttpApi
interface RepositoryService : Api {
    suspend fun getRepoUrlPatterns(): RepositoryUrls

    @Deprecated("Do not use this method. To be deleted in future")
    suspend fun getRepositoriesToAttach(project: ProjectKey): List<AttachRepositoryCandidate>
    suspend fun findByRepositoryUrl(url: String): Pair<String, List<ProjectKey>>?
    suspend fun repositoryAdminFeatures(project: ProjectKey, repo: String): RepoAdminFeatures
    suspend fun repositoryDetails(project: ProjectKey, repo: String): RepoDetails

    suspend fun additionalRepositoriesInfoByProject(
        project: ProjectKey,
    ): List<AdditionalRepositoryInfo>

    suspend fun additionalRepositoryInfo(
        project: ProjectKey,
        repo: String,
    ): AdditionalRepositoryInfo

    /**
     * This route is gated twice: by the AdditionalRepoInfo API flag and by the ExperimentalHttpApi
     * feature flag. The two ProjectKey variants above have no route.
     */
    @Http.Get("{project}/repositories/{repository}/additional-info", displayName = "Get additional repository info")
    @ApiFlagAnnotation(Flags.AdditionalRepoInfo::class)
    @HttpApiFeatureFlag(AppFeatureFlag.ExperimentalHttpApi::class)
    @DefaultParameterValues()
    suspend fun additionalRepositoryInfoHttp(
        project: ProjectIdentifier,
        @RepositoryName repository: String,
    ): AdditionalRepositoryInfo

    @ApiFlagAnnotation(Flags.RepositoryMirrorPushNotificationInfo::class)
    suspend fun repositoryMirrorPushNotificationInfo(
        project: ProjectKey,
        repo: String
    ): RepositoryMirrorPushNotificationInfo

    /**
     * Sets generatedFunctionName to "url", as "gc", "getSettings" and "setSettings" do on later
     * routes.
     */
    @Http.Get("{project}/repositories/{repository}/url", displayName = "Get remote URL of a Git repository", generatedFunctionName = "url")
    @DefaultParameterValues()
    suspend fun getRepositoryUrls(
        project: ProjectIdentifier,
        @RepositoryName repository: String
    ): RepositoryUrls

    /**
     * The result is nullable, and the method carries no route annotation.
     */
    @ApiFlagAnnotation(Flags.RepositoryGc::class)
    suspend fun getRepositoryBundleUrl(project: ProjectIdentifier, @RepositoryName repository: String): RepositoryBundleUrl?

    // STUB FUN
    suspend fun repositoryInfo(project: ProjectKey, repository: String): PR_RepositoryInfo =
        repositoryInfo2(project.identifier, repository)

    /**
     * Rest.Get on the same path that Rest.Create and Rest.Delete use below, so the verb alone
     * picks read, create or delete of one repository.
     */
    @Rest.Get("{project}/repositories/{repository}", displayName = "Get repository info")
    @ApiFlagAnnotation(Flags.MoreApi::class)
    @DefaultParameterValues()
    suspend fun repositoryInfo2(project: ProjectIdentifier, @RepositoryName repository: String): PR_RepositoryInfo

    suspend fun repositoryGcStats(project: ProjectKey, repository: String): PR_RepositoryGcStats?

    @Rest.Query("repositories/find", displayName = "Find Repositories")
    @HttpApiDoc("Find repositories by name substring.")
    @Rights(VcsRead::class)
    @DefaultParameterValues()
    suspend fun findRepositories(
        batchInfo: BatchInfo,
        @HttpApiDoc("Specifies a substring that should be found in repository name.")
        term: String,
    ): Batch<RepositoryDetails>

    /**
     * A POST to ".../gc" that returns nothing to the caller.
     */
    @Http.Post("{project}/repositories/{repository}/gc", displayName = "Invoke garbage collection on repository", generatedFunctionName = "gc")
    @DefaultParameterValues()
    suspend fun repositoryGc(project: ProjectIdentifier, @RepositoryName repository: String)

    suspend fun canCreateRepository(project: ProjectKey, repository: String): Boolean

    /**
     * Each Param value is Kotlin expression text: "\"\"" is an empty string literal, then null,
     * true and false. They mirror the default arguments in the signature below.
     */
    @DefaultParameterValues(
        DefaultParameterValues.Param("description", "\"\""),
        DefaultParameterValues.Param("defaultBranch", "null"),
        DefaultParameterValues.Param("initialize", "true"),
        DefaultParameterValues.Param("defaultSetup", "false"),
    )
    @Rest.Create("{project}/repositories/{repository}", displayName = "Create new repository")
    suspend fun createNewRepository(
        project: ProjectIdentifier,
        repository: String,
        description: String = "",
        defaultBranch: String? = null,
        initialize: Boolean = true,
        defaultSetup: Boolean = false,
    ): PR_RepositoryInfo

    /**
     * The ProjectKey variant has no route. migrateRepository2 exposes the same parameters on
     * ".../migrate" behind the MigrateRepo flag, and mirror may be null in both.
     */
    suspend fun migrateRepository(
        project: ProjectKey,
        repository: String,
        description: String,
        remote: RemoteRepository,
        mirror: RepositoryMirrorOptions?,
    ): PR_RepositoryInfo

    @Http.Post("{project}/repositories/{repository}/migrate", displayName = "Migrate repository")
    @ApiFlagAnnotation(Flags.MigrateRepo::class)
    @DefaultParameterValues()
    suspend fun migrateRepository2(
        project: ProjectIdentifier,
        repository: String,
        description: String,
        remote: RemoteRepository,
        mirror: RepositoryMirrorOptions?,
    ): PR_RepositoryInfo

    /**
     * repository is nullable in both variants. The routed twin's path
     * "{project}/repositories/test-connection" has no {repository} segment.
     */
    suspend fun testRemoteConnection(project: ProjectKey, repository: String?, remote: RemoteRepository): TestConnectionResult

    @Http.Post("{project}/repositories/test-connection", displayName = "Test Remote Connection")
    @ApiFlagAnnotation(Flags.MigrateRepo::class)
    @DefaultParameterValues()
    suspend fun testRemoteConnection2(project: ProjectIdentifier, repository: String?, remote: RemoteRepository): TestConnectionResult

    suspend fun fetchMirrorRepository(project: ProjectKey, repository: String)
    suspend fun indexReady(project: ProjectKey, repository: String): Boolean
    /**
     * skip and limit select a page of fetch status, and limit is nullable.
     */
    suspend fun fetchRepositoryStatus(project: ProjectKey, repository: String, skip: Int, limit: Int?): RepositoryFetchStatus

    suspend fun reorderRepositories(project: ProjectKey, order: List<String>)

    suspend fun attachRepository(project: ProjectKey, repository: String): PR_RepositoryInfo

    suspend fun detachRepository(project: ProjectKey, repository: String)

    /**
     * Gated by the MoveRepository flag but given no route. It takes the target project as a
     * ProjectIdentifier and returns the repository's info.
     */
    @ApiFlagAnnotation(Flags.MoveRepository::class)
    suspend fun moveRepository(
        project: ProjectIdentifier,
        @RepositoryName repository: String,
        target: ProjectIdentifier,
    ): PR_RepositoryInfo

    @Rest.Delete("{project}/repositories/{repository}", displayName = "Delete repository")
    @DefaultParameterValues()
    suspend fun deleteRepository(project: ProjectIdentifier, @RepositoryName repository: String)

    @Http.Get("{project}/repositories/{repository}/settings", displayName = "Get repository settings", generatedFunctionName = "getSettings")
    @ApiFlagAnnotation(Flags.RepositorySettings::class)
    @DefaultParameterValues()
    suspend fun getRepositorySettings2(project: ProjectIdentifier, @RepositoryName repository: String): GitRepositorySettings

    @Http.Post("{project}/repositories/{repository}/settings", displayName = "Set repository settings", generatedFunctionName = "setSettings")
    @ApiFlagAnnotation(Flags.RepositorySettings::class)
    @DefaultParameterValues()
    suspend fun setRepositorySettings2(
        project: ProjectIdentifier,
        @RepositoryName repository: String,
        settings: GitRepositorySettings,
    )

    /**
     * GET and POST share the "readonly" route: GET returns the frozen flag, and POST sets it from
     * freeze.
     */
    @Http.Get("{project}/repositories/{repository}/readonly", displayName = "Get repository frozen state")
    @ApiFlagAnnotation(Flags.RepositoryFreeze::class)
    @DefaultParameterValues()
    suspend fun getRepositoryFreeze(project: ProjectIdentifier, @RepositoryName repository: String): Boolean

    @Http.Post("{project}/repositories/{repository}/readonly", displayName = "Set repository frozen state")
    @ApiFlagAnnotation(Flags.RepositoryFreeze::class)
    @DefaultParameterValues()
    suspend fun setRepositoryFreeze(project: ProjectIdentifier, @RepositoryName repository: String, freeze: Boolean)

    // STUB FUN
    suspend fun setRepositoryDescription(
        project: ProjectKey,
        repository: String,
        description: String,
    ) {
        // Forwards with project.identifier, so this key-based call runs through the routed twin.
        setRepositoryDescription2(project.identifier, repository, description)
    }

    @Http.Post("{project}/repositories/{repository}/description", displayName = "Set repository description")
    @ApiFlagAnnotation(Flags.MoreApi::class)
    @DefaultParameterValues()
    suspend fun setRepositoryDescription2(project: ProjectIdentifier, @RepositoryName repository: String, description: String)

    /**
     * The result is nullable. The routed getter below is gated by GetDefaultBranch, while the
     * routed setter is gated by MoreApi.
     */
    suspend fun getRepositoryDefaultBranch(project: ProjectKey, repository: String): String?

    @Http.Get("{project}/repositories/{repository}/default-branch", displayName = "Get repository default branch")
    @ApiFlagAnnotation(Flags.GetDefaultBranch::class)
    @DefaultParameterValues()
    suspend fun getRepositoryDefaultBranch2(project: ProjectIdentifier, @RepositoryName repository: String): String?

    // STUB FUN
    suspend fun setRepositoryDefaultBranch(
        project: ProjectKey,
        repository: String,
        branch: String,
    ) {
        // Forwards with project.identifier to the routed setter.
        setRepositoryDefaultBranch2(project.identifier, repository, branch)
    }

    @Http.Post("{project}/repositories/{repository}/default-branch", displayName = "Set repository default branch")
    @ApiFlagAnnotation(Flags.MoreApi::class)
    @DefaultParameterValues()
    suspend fun setRepositoryDefaultBranch2(project: ProjectIdentifier, @RepositoryName repository: String, branch: String)

    suspend fun getIssueCommitLinkingSettings(project: ProjectKey, repository: String): RepositoryIssueCodeChangesLinkingSettings
    suspend fun setIssueCommitLinkingSettings(
        project: ProjectKey,
        repository: String,
        settings: RepositoryIssueCodeChangesLinkingSettings,
    )

    suspend fun renameRepository(project: ProjectKey, repository: String, newName: String)

    /**
     * The default body keeps only each alias's sshUrl. mapNotNull drops aliases whose sshUrl is
     * null, so this list can be shorter than the result of getRepositoryAliasUrls.
     */
    @Deprecated("Since 01.2024. Use getRepositoryAliasUrls or getRepositoryAliasNames instead")
    suspend fun getRepositoryAliases(project: ProjectKey, repository: String): List<String> =
        getRepositoryAliasUrls(project.identifier, repository).mapNotNull { it.sshUrl }

    /**
     * Both alias lookups take a ProjectIdentifier and share the Aliases flag, but carry no route.
     */
    @ApiFlagAnnotation(Flags.Aliases::class)
    suspend fun getRepositoryAliasUrls(project: ProjectIdentifier, repository: String): List<RepositoryUrls>

    @ApiFlagAnnotation(Flags.Aliases::class)
    suspend fun getRepositoryAliasNames(project: ProjectIdentifier, repository: String): List<String>

    suspend fun clearRepositoryAliases(project: ProjectKey, repository: String)

    suspend fun getQualityGateJobs(project: ProjectKey, repository: String): List<AutomationJob>
    suspend fun getQualityGateJobsByIds(project: ProjectKey, repository: String, ids: List<String>): List<AutomationJob>

    /**
     * Takes a LifetimeSource and returns an InitializedChannel whose type parameters are both
     * List<String>.
     */
    suspend fun getReposUserCommittedToLive(lifetime: LifetimeSource): InitializedChannel<List<String>, List<String>>

    @ApiFlagAnnotation(Flags.SubtreeSupport::class)
    suspend fun fetchSubtree(project: ProjectIdentifier, repository: String): FetchSubtreeResult

    /**
     * Flags live under the "repo" namespace. The objects are numbered 1 to 15 with no repeats, and
     * each is paired with a SpaceOnPremiseVersions value.
     */
    object Flags : ApiFlags("repo") {
        // 2023.1
        object RepositoryMirrorPushNotificationInfo : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        // 2023.1
        object RepositoryFreeze : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        // 2023.1
        object RepositorySettings : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        // 2023.2
        object RepositoryGc : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)

        // 2023.2
        object MigrateRepo : ApiFlag(5, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)

        // 2023.2
        object GetDefaultBranch : ApiFlag(6, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)

        // 2023.2
        object MoreApi : ApiFlag(7, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)

        // 2023.2
        object AtomicPush : ApiFlag(8, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)

        // 2023.2
        object MoveRepository : ApiFlag(9, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)

        // 2023.2
        object MirrorPullRequest : ApiFlag(10, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)

        // 2023.3
        object QualityGateSelfApproval : ApiFlag(11, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

        // 2023.3
        object SubtreeSupport : ApiFlag(12, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

        // 2023.3
        object AdditionalRepoInfo : ApiFlag(13, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

        // 2024.1
        object Aliases : ApiFlag(14, Flags, SpaceOnPremiseVersions.obsolete_v2024_1)

        // 2024.1
        object SubtreeSupport2 : ApiFlag(15, Flags, SpaceOnPremiseVersions.obsolete_v2024_1)
    }
}
