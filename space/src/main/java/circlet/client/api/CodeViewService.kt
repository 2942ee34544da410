/*
 * Declares a suspendable service contract for reading and changing git repositories that belong to
 * projects. It covers commits and their statuses, heads and branches, diffs, file content and
 * history, text search, and branch operations such as merge, rebase and cherry-pick. Almost every
 * method is abstract, so results come from whatever implements the interface; the few bodies here
 * only adapt arguments or reshape a result and then forward to a sibling method. Methods with
 * @Http annotations are bound to routes under the "projects" resource, and @ApiFlagAnnotation
 * links a method or a single parameter to one of the objects in the nested Flags object.
 */
package circlet.client.api

import circlet.common.permissions.AppFeatureFlag
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KDateTime
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiExclude
import circlet.platform.api.annotations.HttpApiFeatureFlag
import circlet.platform.api.annotations.OldHttpApi

import kotlin.DeprecationLevel

import kotlinx.coroutines.flow.Flow

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.batchAll
import runtime.code.SymbolDefinitionLocation
import runtime.code.SyntaxMarkup

@HttpApi(resource = "projects")
@OldHttpApi
@HttpApiDeprecated(since = "2024-04-03", message = "Candidate to be removed from CodeCanvas", hidden = true)
public interface CodeViewService : Api {
    public suspend fun getCommits(
        project: ProjectKey,
        repository: String,
        commits: List<String>,
    ): List<GitCommitInfo>

    /**
    * List commits matching query
    */
    @Http.Get(
        path = "{project}/repositories/{repository}/commits",
        generatedFunctionName = "commits",
        displayName = "List commits matching query",
    )
    @DefaultParameterValues()
    public suspend fun listCommits(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        query: String?,
    ): Batch<GitCommitInfo>

    /**
     * Returns the statuses for the given commit ids in one call with no subscription; the channel
     * method below covers the same arguments plus a lifetime.
     */
    public suspend fun getOverallCommitStatuses(
        project: ProjectKey,
        repository: String,
        commits: List<String>,
    ): List<OverallCommitStatus>

    @HttpApiExclude
    public suspend fun getOverallCommitStatusesChannel(
        lifetime: LifetimeSource,
        project: ProjectKey,
        repository: String,
        commits: List<String>,
    ): InitializedChannel<OverallCommitStatus, List<OverallCommitStatus>>

    /**
     * The Flow carries Unit, so an emission holds no data; a collector only learns that something
     * changed and has to refetch, for example through listCommits with the same query.
     */
    public suspend fun subscribeRepoChanged(
        lifetime: LifetimeSource,
        project: ProjectKey,
        repository: String,
        query: String?,
    ): Flow<Unit>

    /**
     * Changes for several commits come back in a Batch paged by batchInfo; getCommitChangesHttp is
     * the HTTP-bound form.
     */
    public suspend fun getCommitChanges(
        batchInfo: BatchInfo,
        project: ProjectKey,
        repository: String,
        commits: List<String>,
    ): Batch<GitCommitChange>

    @Http.Get(
        path = "{project}/repositories/{repository}/changes",
        generatedFunctionName = "changes",
        displayName = "Get commit changes",
    )
    /**
     * Gated by the GetCommitChanges flag; unlike getCommitChanges it takes one commit and a plain
     * Int limit instead of a BatchInfo, and returns a plain List.
     */
    @ApiFlagAnnotation(Flags.GetCommitChanges::class)
    @DefaultParameterValues()
    public suspend fun getCommitChangesHttp(
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        commit: String,
        limit: Int,
    ): List<GitFileChange>

    /**
     * DeprecationLevel.ERROR turns any call into a compile error, so callers must move to
     * getHeads2, which takes string patterns and a BatchInfo instead of filters, skip and limit.
     */
    @Deprecated(level = DeprecationLevel.ERROR, message = "User getHeads2 method instead")
    public suspend fun getHeads(
        project: ProjectKey,
        repository: String,
        filters: List<GitBranchFilter>,
        skip: Int,
        limit: Int,
    ): List<GitBranchList>

    @Http.Get(
        path = "{project}/repositories/{repository}/heads",
        generatedFunctionName = "getHeads",
        displayName = "Get repository heads",
    )
    /**
     * These string defaults restate the Kotlin defaults of pattern and isRegex on getHeads2; keep
     * both in step, otherwise HTTP and Kotlin callers are declared with different defaults.
     */
    @ApiFlagAnnotation(Flags.GetHeads::class)
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "pattern", defaultValue = "listOf()"),
            DefaultParameterValues.Param(name = "isRegex", defaultValue = "false"),
        ]
    )
    /**
     * batchInfo comes after the defaulted parameters and has no default itself, so a Kotlin caller
     * that relies on the pattern and isRegex defaults must pass batchInfo by name, e.g.
     * getHeads2(project, repo, batchInfo = info).
     */
    public suspend fun getHeads2(
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        @HttpApiDoc("If specified, allows filtering heads matching provided patterns. If not specified, all heads are returned.")
        pattern: List<String> = listOf(),
        isRegex: Boolean = false,
        batchInfo: BatchInfo,
    ): Batch<BranchInfo>

    /**
     * Every filter parameter has a default, so getFilteredHeads(project, repo) runs with refTypes
     * = null, filter = "" and batchAll as the batch.
     */
    @ApiFlagAnnotation(Flags.GetFilteredHeads::class)
    public suspend fun getFilteredHeads(
        project: ProjectKey,
        repository: String,
        refTypes: Collection<RefsType>? = null,
        filter: String = "",
        batchInfo: BatchInfo = batchAll,
    ): Batch<BranchInfo>

    /**
     * Both this and getDefaultBranch return nullable values, so callers must handle a repository
     * for which no default head or branch comes back.
     */
    public suspend fun getDefaultHead(
        project: ProjectKey,
        repository: String,
    ): BranchInfo?

    public suspend fun getDefaultBranch(
        project: ProjectKey,
        repository: String,
    ): BranchDetails?

    public suspend fun getBranches(
        batchInfo: BatchInfo,
        project: ProjectKey,
        repository: String,
        query: String?,
        kind: BranchType?,
    ): Batch<BranchDetails>

    /**
     * Gated by GetBranchDetails and nullable like getDefaultBranch; getBranchesCount below takes
     * the same query and kind as getBranches, so a count shown beside a page should be requested
     * with identical filters.
     */
    @ApiFlagAnnotation(Flags.GetBranchDetails::class)
    public suspend fun getBranchDetails(
        project: ProjectKey,
        repository: String,
        branchHead: String,
    ): BranchDetails?

    public suspend fun getBranchesCount(
        project: ProjectKey,
        repository: String,
        query: String?,
        kind: BranchType?,
    ): Int

    @Http.Get(
        path = "{project}/repositories/{repository}/commit-branches",
        generatedFunctionName = "commitBranches",
        displayName = "List the heads which contains given commit",
    )
    /**
     * prefix and limit are declared null here and in the Kotlin signature, so HTTP and Kotlin
     * callers that omit them pass no prefix and no limit.
     */
    @ApiFlagAnnotation(Flags.GetCommitBranches::class)
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "prefix", defaultValue = "null"),
            DefaultParameterValues.Param(name = "limit", defaultValue = "null"),
        ]
    )
    public suspend fun getCommitBranches(
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        commit: String,
        prefix: String? = null,
        limit: Int? = null,
    ): List<BranchInfo>

    /**
     * Takes many commit ids with an optional limit defaulting to null; getCommitsCommonBranches
     * below takes the same arguments but returns a flat List of BranchInfo instead of
     * CommitBranches entries.
     */
    @ApiFlagAnnotation(Flags.GetCommitsBranches::class)
    public suspend fun getCommitsBranches(
        project: ProjectKey,
        @RepositoryName
        repository: String,
        commitIds: List<String>,
        limit: Int? = null,
    ): List<CommitBranches>

    @ApiFlagAnnotation(Flags.GetCommitsCommonBranches::class)
    public suspend fun getCommitsCommonBranches(
        project: ProjectKey,
        @RepositoryName
        repository: String,
        commitIds: List<String>,
        limit: Int? = null,
    ): List<BranchInfo>

    /**
     * The FilterRecentActivities flag sits on the projectIdentifier parameter alone, not on the
     * method, and its null default leaves the project filter out.
     */
    public suspend fun getRecentlyPushedByMeRepositories(limit: Int, @ApiFlagAnnotation(Flags.FilterRecentActivities::class) projectIdentifier: ProjectIdentifier? = null): List<RepositoryInProject>
    /**
     * Both type arguments of the returned channel are List<RecentlyPushedBranch>; projectKey
     * defaults to null.
     */
    public suspend fun getRecentlyPushedBranches(lifetime: LifetimeSource, projectKey: ProjectKey? = null): InitializedChannel<List<RecentlyPushedBranch>, List<RecentlyPushedBranch>>

    /**
     * May return null; getMergeInlineDiff below diffs a GitMergedFile and has no selectedRevision,
     * and getInlineDiffForStrings needs no repository and returns one InlineDiff per list element
     * rather than a nullable one.
     */
    public suspend fun getInlineDiff(
        project: ProjectKey,
        repository: String,
        change: GitCommitChange,
        ignoreWhitespaces: Boolean,
        squashSimpleChanges: Boolean,
        selectedRevision: List<String>?,
    ): InlineDiff?

    public suspend fun getMergeInlineDiff(
        project: ProjectKey,
        repository: String,
        merge: GitMergedFile,
        ignoreWhitespaces: Boolean,
        squashSimpleChanges: Boolean,
    ): InlineDiff?

    public suspend fun getInlineDiffForStrings(
        requests: Collection<StringsDiffRequest>,
        ignoreWhitespaces: Boolean,
    ): List<InlineDiff>

    /**
     * Side-by-side counterparts of the inline diff methods above take no squashSimpleChanges flag.
     */
    public suspend fun getSideBySideDiff(
        project: ProjectKey,
        repository: String,
        change: GitCommitChange,
        ignoreWhitespaces: Boolean,
        selectedRevision: List<String>?,
    ): SideBySideDiff?

    public suspend fun getMergeSideBySideDiff(
        project: ProjectKey,
        repository: String,
        merge: GitMergedFile,
        ignoreWhitespaces: Boolean,
    ): SideBySideDiff?

    public suspend fun highlightCodeSnippet(
        content: String,
        lang: String?,
        extraSyntaxMarkup: List<SyntaxMarkup>? = null,
    ): FileContent

    /**
     * Gated by its own flag; highlightCodeSnippet above takes a nullable lang and returns the same
     * FileContent type as getFileContent.
     */
    @ApiFlagAnnotation(Flags.AvailableSyntaxHighlightingLanguages::class)
    public suspend fun availableSyntaxHighlightingLanguages(): List<String>

    /**
     * getFileContent returns highlighted FileContent while getFileContentRaw returns
     * RawFileContent for the same commit and path; both are nullable.
     */
    public suspend fun getFileContent(
        project: ProjectKey,
        repository: String,
        commit: String,
        path: String,
    ): FileContent?

    public suspend fun getFileContentRaw(
        project: ProjectKey,
        repository: String,
        commit: String,
        path: String,
    ): RawFileContent?

    @ApiFlagAnnotation(Flags.Authors::class)
    public suspend fun getAuthors(
        project: ProjectKey,
        repository: String,
        query: String?,
    ): List<GitCommitterProfile>

    public suspend fun filesExist(
        project: ProjectKey,
        repository: String,
        commit: String,
        paths: List<String>,
    ): List<String>

    /**
     * commit, path, file and limit are all nullable here, while listFilesInDirectory below
     * requires commit and path and has no options or limit.
     */
    public suspend fun listFiles(
        project: ProjectKey,
        repository: String,
        commit: String?,
        path: String?,
        file: String?,
        options: List<ListFilesOptions>,
        limit: Int?,
    ): List<GitFile>

    @Http.Get(
        path = "{project}/repositories/{repository}/files",
        generatedFunctionName = "files",
        displayName = "List files in directory",
    )
    @ApiFlagAnnotation(Flags.ListFilesInDirectory::class)
    @DefaultParameterValues()
    public suspend fun listFilesInDirectory(
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        commit: String,
        path: String,
    ): List<GitFile>

    @Http.Post(
        path = "{project}/repositories/{repository}/commit",
        generatedFunctionName = "commit",
        displayName = "Commit changes to repository",
    )
    /**
     * Bound to POST although it takes a ProjectKey, unlike most other HTTP-bound methods here,
     * which take a ProjectIdentifier; baseCommit and targetBranch are both required.
     */
    @DefaultParameterValues()
    public suspend fun editFiles(
        project: ProjectKey,
        repository: String,
        baseCommit: String,
        targetBranch: String,
        commitMessage: String,
        files: List<GitCommitFileRequest>,
    ): GitCommitResult

    public suspend fun pathStatistics(
        project: ProjectKey,
        repository: String,
        path: String,
        fromTime: KDateTime,
        toTime: KDateTime,
        ticks: Int,
    ): PathStatistics

    @Http.Get(
        path = "{project}/repositories/{repository}/parse-head-prefix",
        generatedFunctionName = "parseHeadPrefix",
        displayName = "Parse head prefix",
    )
    /**
     * Gated by the ExperimentalHttpApi feature flag rather than an entry of Flags; the Pair's
     * second element is nullable, so callers must handle a path whose prefix yields no BranchInfo.
     */
    @HttpApiDoc("Extracts head prefix and branch. `path` can contain a branch name or a revision, following by file path.")
    @HttpApiFeatureFlag(AppFeatureFlag.ExperimentalHttpApi::class)
    @DefaultParameterValues()
    public suspend fun parseHeadPrefix(
        project: ProjectKey,
        repository: String,
        path: String,
    ): Pair<String, BranchInfo?>

    /**
     * The LimitForFileHistory flag covers only the limit parameter, which defaults to null; commit
     * is nullable while path is required.
     */
    public suspend fun fileHistory(
        project: ProjectKey,
        repository: String,
        commit: String?,
        path: String,
        @ApiFlagAnnotation(Flags.LimitForFileHistory::class)
        limit: Int? = null,
    ): List<GitCommitInfoWithChange>

    public suspend fun getFileMeta(
        project: ProjectKey,
        repository: String,
        path: String,
    ): FileMeta

    public suspend fun getFileAnnotation(
        project: ProjectKey,
        repository: String,
        commit: String,
        path: String,
    ): Annotation

    /**
     * Takes a BatchInfo but returns a GitTextSearchResult rather than a Batch.
     */
    public suspend fun textSearch(
        project: ProjectKey,
        repository: String,
        query: String,
        commit: String?,
        fileMask: String?,
        batchInfo: BatchInfo,
    ): GitTextSearchResult

    /**
     * Default body so implementations only need deleteBranch2: the ProjectKey is reduced to its
     * identifier and everything else passes through unchanged.
     */
    public suspend fun deleteBranch(project: ProjectKey, @RepositoryName repository: String, branch: String) {
        deleteBranch2(project.identifier, repository, branch)
    }

    @Http.Post(
        path = "{project}/repositories/{repository}/delete-branch",
        generatedFunctionName = "deleteBranch",
        displayName = "Delete branch",
    )
    /**
     * BranchApi gates four methods here: deleteBranch2, mergeBranch2, rebaseBranch2 and
     * cherryPickCommit2.
     */
    @ApiFlagAnnotation(Flags.BranchApi::class)
    @DefaultParameterValues()
    public suspend fun deleteBranch2(project: ProjectIdentifier, @RepositoryName repository: String, branch: String)

    /**
     * Has no HTTP binding, no flag and no ProjectIdentifier counterpart.
     */
    public suspend fun deleteMergedBranches(project: ProjectKey, repository: String)

    @Http.Post(
        path = "{project}/repositories/{repository}/head",
        generatedFunctionName = "setHead",
        displayName = "Set head to given target commit",
    )
    /**
     * Gated by BranchApi2; source is nullable and, per its doc, names the commit the head must
     * point at before the update.
     */
    @ApiFlagAnnotation(Flags.BranchApi2::class)
    @DefaultParameterValues()
    public suspend fun setHead(
        project: ProjectIdentifier,
        @RepositoryName repository: String,
        head: String,
        target: String,
        @HttpApiDoc("If specified, the head should point to given commit before updating") source: String?,
    )

    /**
     * Deprecated in favour of mergeBranchPreview2, to which this default body forwards every
     * argument, with the ProjectKey reduced to its identifier.
     */
    @Deprecated("Use mergeBranchPreview2 instead")
    public suspend fun mergeBranchPreview(
        project: ProjectKey,
        @RepositoryName
        repository: String,
        sourceBranch: String?,
        targetBranch: String?,
        sourceCommit: String?,
        targetCommit: String?,
        batchInfo: BatchInfo,
    ) : GitMergeResult = mergeBranchPreview2(project.identifier, repository, sourceBranch, targetBranch, sourceCommit, targetCommit, batchInfo)

    /**
     * All four refs are nullable, so a caller picks a branch or a commit for each side; the two
     * HTTP wrappers below always pass branches and null commits.
     */
    @ApiFlagAnnotation(Flags.MergePreview2::class)
    public suspend fun mergeBranchPreview2(
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        sourceBranch: String?,
        targetBranch: String?,
        sourceCommit: String?,
        targetCommit: String?,
        batchInfo: BatchInfo,
    ): GitMergeResult

    /**
     * Dry run merge source branch into target without modifying the repository.
     * Please note that [GitMergeBranchResult.status] is based on per-file analysis, so it may not be accurate on too diverged branches.
     */
    @Http.Get(
        path = "{project}/repositories/{repository}/merge-preview-status",
        generatedFunctionName = "mergePreviewStatus",
        displayName = "Preview merge branches result",
    )
    @HttpApiDoc("Dry run merge source branch into target without modifying the repository. Please note that conflicting status is based on per-file analysis, so it may not be accurate on too diverged branches.")
    @ApiFlagAnnotation(Flags.MergePreview2::class)
    @DefaultParameterValues()
    public suspend fun mergeBranchPreviewStatus_HttpApi(
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        sourceBranch: String,
        targetBranch: String,
    ): GitMergeBranchResult {
        // The batch is fixed here instead of coming from the caller, so the status route takes no
        // paging parameters, and the modifiedFiles batch of the preview result is dropped.
        val batchInfo = BatchInfo(null, 10000)
        val result = mergeBranchPreview2(project, repository, sourceBranch, targetBranch, null, null, batchInfo)
        // Only status and message carry over, and actualSourceBranchHash is always null here; e.g.
        // sourceBranch "feature" and targetBranch "main" run mergeBranchPreview2(project,
        // repository, "feature", "main", null, null, batchInfo) and return that result's status
        // and message.
        return GitMergeBranchResult(
            status = result.status,
            message = result.message,
            actualSourceBranchHash = null,
        )
    }

    /**
     * List files to be merged on a merge branches
     */
    @Http.Get(
        path = "{project}/repositories/{repository}/merge-preview",
        generatedFunctionName = "mergePreview",
        displayName = "List files to be merged on merge branches",
    )
    @ApiFlagAnnotation(Flags.MergePreview2::class)
    @DefaultParameterValues()
    public suspend fun mergeBranchPreviewFiles_HttpApi(
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        sourceBranch: String,
        targetBranch: String,
        batchInfo: BatchInfo,
    ): Batch<GitMergedFile> {
        // Runs the same full preview as the status route but keeps only modifiedFiles, paged by
        // the caller's batchInfo; a client wanting both the status and the files triggers two
        // previews.
        val mergeResult = mergeBranchPreview2(project, repository, sourceBranch, targetBranch, null, null, batchInfo)
        return mergeResult.modifiedFiles
    }

    @Http.Post(
        path = "{project}/repositories/{repository}/merge-branch",
        generatedFunctionName = "mergeBranch",
        displayName = "Merge branch",
    )
    /**
     * targetBranch and commitMessage are nullable while sourceBranch and mergeMode are required.
     */
    @ApiFlagAnnotation(Flags.BranchApi::class)
    @DefaultParameterValues()
    public suspend fun mergeBranch2(
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        sourceBranch: String,
        targetBranch: String?,
        commitMessage: String?,
        mergeMode: GitMergeMode,
    ): GitMergeBranchResult

    @Http.Post(
        path = "{project}/repositories/{repository}/rebase-branch",
        generatedFunctionName = "rebaseBranch",
        displayName = "Rebase branch",
    )
    /**
     * squash is a separate required mode while squashedCommitMessage is nullable; targetBranch is
     * nullable as in mergeBranch2.
     */
    @ApiFlagAnnotation(Flags.BranchApi::class)
    @DefaultParameterValues()
    public suspend fun rebaseBranch2(
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        sourceBranch: String,
        targetBranch: String?,
        rebaseMode: GitRebaseMode,
        squash: GitSquashMode,
        squashedCommitMessage: String?,
    ): GitRebaseResult

    /**
     * Carries the CherryPick flag while cherryPickCommit2, which this body forwards to with the
     * ProjectKey reduced to its identifier, is gated by BranchApi.
     */
    @ApiFlagAnnotation(Flags.CherryPick::class)
    public suspend fun cherryPickCommit(project: ProjectKey, @RepositoryName repository: String, commit: String, targetBranch: String): GitCherryPickResult =
        cherryPickCommit2(project.identifier, repository, commit, targetBranch)
    @Http.Post(
        path = "{project}/repositories/{repository}/cherry-pick-commit",
        generatedFunctionName = "cherryPickCommit",
        displayName = "Cherry pick commit",
    )
    @ApiFlagAnnotation(Flags.BranchApi::class)
    @DefaultParameterValues()
    public suspend fun cherryPickCommit2(
        project: ProjectIdentifier,
        @RepositoryName
        repository: String,
        commit: String,
        targetBranch: String,
    ): GitCherryPickResult

    /**
     * Returns the navigation markup for one file; blobId is nullable.
     */
    public suspend fun getCodeNavigationMarkupTokens(
        project: ProjectKey,
        repository: String,
        commit: String,
        path: String,
        blobId: String?,
    ): FileNavigationMarkup

    /**
     * Takes the same file coordinates as getCodeNavigationMarkupTokens plus one token and returns
     * a list of definition locations, possibly several for one token.
     */
    @ApiFlagAnnotation(Flags.CodeNavigationInMergeRequests::class)
    public suspend fun resolveCodeNavigationToken(
        project: ProjectKey,
        repository: String,
        commit: String,
        path: String,
        blobId: String?,
        token: String,
    ): List<SymbolDefinitionLocation>

    /**
     * Each nested object passes a number, this Flags group and a version constant to ApiFlag;
     * every number listed here is different, so a new flag needs a number not already used in this
     * group.
     */
    public object Flags : ApiFlags("cw") {
        /**
         * Code API
         */
        public object AvailableSyntaxHighlightingLanguages : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        public object GetCommitsBranches : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        public object ListFilesInDirectory : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        public object GetCommitBranches : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        public object GetFilteredHeads : ApiFlag(5, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        // Used on the limit parameter of fileHistory rather than on a whole method.
        public object LimitForFileHistory : ApiFlag(6, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        public object GetCommitsCommonBranches : ApiFlag(7, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        public object CherryPick : ApiFlag(8, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        public object Authors : ApiFlag(9, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        // Shared by the four branch operation methods noted at deleteBranch2.
        public object BranchApi : ApiFlag(10, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        public object BranchApi2 : ApiFlag(11, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)

        public object GetCommitChanges : ApiFlag(13, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)

        public object FileProperties : ApiFlag(14, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)

        public object GetHeads : ApiFlag(15, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)

        public object Bom : ApiFlag(16, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

        public object GetMergeInlineDiffHttp : ApiFlag(17, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

        public object GitCommitChangeExtendedInfo : ApiFlag(18, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

        // Gates three methods: mergeBranchPreview2 and its two HTTP wrappers.
        public object MergePreview2 : ApiFlag(19, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

        public object CodeNavigationInMergeRequests : ApiFlag(20, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

        public object GetBranchDetails : ApiFlag(21, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

        public object AutosquashPlanCommitMessage : ApiFlag(23, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

        // Used on the projectIdentifier parameter of getRecentlyPushedByMeRepositories rather than
        // on a whole method.
        public object FilterRecentActivities : ApiFlag(24, Flags, SpaceOnPremiseVersions.obsolete_v2024_1)

        public object FileContentHttp : ApiFlag(25, Flags, SpaceOnPremiseVersions.obsolete_v2024_1)

        public object CommitTreeId : ApiFlag(26, Flags, SpaceOnPremiseVersions.obsolete_v2024_1)
    }
}
