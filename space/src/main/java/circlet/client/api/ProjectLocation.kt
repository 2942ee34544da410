/*
 * Builds navigation locations for one project's pages: settings, repositories and their files,
 * commits, branches, comparisons, reviews, issues, boards, automation jobs, packages and
 * deployments. ProjectLocation is itself a Location for the project root. Most builders derive a
 * child path from it with append, or from the lazily created edit location for settings pages, and
 * wrap that path with optional query parameters in a new Location or a typed subclass. Many
 * builders put parameters in a map of nullable strings and filter out absent values before the
 * unchecked cast to Map<String, String>. Zero-based line numbers are shifted to one-based on the
 * way out. Overloads taking PR_RepositoryInfo or an Int review number forward the name or the
 * string form to the full builders.
 */
package circlet.client.api

import circlet.client.api.code.CodeAnalysisToolType
import circlet.client.api.code.DiffLineNumber
import circlet.client.api.code.normalizeFilePath
import circlet.client.api.packages.PackageType
import libraries.collections.filterOutNullValues
import runtime.net.urlEncode
import runtime.routing.Location
import runtime.routing.LocationParameters
import runtime.routing.emptyLocationParameters
import runtime.routing.locationParameters
import runtime.text.TextRange
import runtime.utils.mapOfNotNull

/**
 * The project root location. When restoreLocation is true it carries the single parameter
 * restore-location=true. Otherwise the if yields null and mapOfNotNull receives no entry, so the
 * root has no parameters. testId passes straight to the base Location.
 */
class ProjectLocation(location: String, testId: String? = null, restoreLocation: Boolean = false) :
    Location(
        location,
        mapOfNotNull(if (restoreLocation)
            "restore-location" to "true"
        else null),
        testId
    ) {

    /**
     * Path segments and query parameter keys shared by every builder below. Several names resolve
     * to the same string: BRANCH, FILE_BRANCH, JOBS_BRANCH_PARAM and JOB_HISTORY_BRANCH_PARAM are
     * all "branch"; TYPE and PARAMETERS_TYPE are "type"; FILES and REVIEW_FILES are "files"; NEW
     * and NEW_REMOTE_REPOSITORIES are "new". Two of them used as keys in the same map would
     * overwrite each other.
     */
    companion object {
        const val ALL = "all"
        const val BRANCH = "branch"
        const val BRANCHES = "branches"
        const val TARGET_BRANCH = "target"
        const val SOURCE_BRANCH = "source"
        const val TARGET_HASH = "target-hash"
        const val SOURCE_HASH = "source-hash"
        const val SEARCH = "search"
        const val CODE = "code"
        const val COMMIT = "commit"
        const val README = "readme"
        const val COMMITS = "commits"
        const val COMPARE_BRANCHES = "compare"
        const val EDIT = "edit"
        const val PEOPLE = "people"
        const val NEW = "new"
        const val SNIPPET = "snippet"
        const val RENAME = "rename"
        const val PATH = "path"
        const val TAB = "tab"
        const val FILE = "file"
        const val FILE_BRANCH = "branch"
        const val CODE_DISCUSSION = "discussion"
        const val PAGE = "page"
        const val HISTORY = "history"
        const val HOSTING = "hosting"

        const val ANNOTATE = "annotate"
        const val LINE = "line"
        const val LINES_COUNT = "lines-count"
        const val DIFF_LINES_RANGE = "diff-lines-range"
        const val OLD_LINE = "old-line"
        const val NEW_LINE = "new-line"
        const val FROM_LINE = "from-line"
        const val TO_LINE = "to-line"
        const val CHAR_RANGE = "char-range"

        const val SOURCE = "source"

        const val MEMBERS = "members"

        const val PERMISSIONS = "permissions"
        const val APPS = "applications"

        // for automation
        const val AUTOMATION = "automation"
        const val PACKAGES = "packages"
        const val DEPLOYMENTS = "deployments"
        const val DEPLOYMENT_TARGETS_SHORT = "dt"
        const val TABLES = "tables"
        const val DOCKER_REGISTRY_CONNECTIONS = "docker-registry-connections"

        // for automation > jobs
        const val JOBS = "jobs"
        const val JOBS_REPO_PARAM = "repo"
        const val JOBS_BRANCH_PARAM = "branch"
        const val JOBS_STATUS_PARAM = "status"
        const val JOBS_TEXT_PARAM = "text"
        const val JOBS_COMPATIBILITY = "compatibility"
        const val JOBS_COMPATIBILITY_BRANCH_PARAM = "branch"
        const val JOB_HISTORY = "history"
        const val JOB_RUNS = "runs"
        const val JOB_RUN_STATUS_PARAM = "run-status"
        const val JOB_HISTORY_STATUS_PARAM = "status"
        const val JOB_HISTORY_TRIGGER_PARAM = "trigger"
        const val JOB_HISTORY_BRANCH_PARAM = "branch"
        // job execution
        const val JOB_EXECUTIONS = "executions"

        // for Parameters
        const val PARAMETERS = "parameters"
        const val WARMUP_PARAMETERS = "warmup-parameters"
        const val VAULT = "vault"
        const val PARAMETERS_TYPE = "type"
        const val PARAMETERS_TEXT = "text"
        const val QUERY = "query"
        const val TYPE = "type"

        const val REPO = "repo"

        const val REPOSITORIES = "repositories"
        const val REMOTE_REPOSITORIES = "remote-repositories"
        const val NEW_REMOTE_REPOSITORIES = "new"
        const val SHOW_MERGE_PREVIEW = "show-merge-preview"
        const val REVISIONS = "revisions"
        const val RESPONSIBILITIES = "responsibilities"
        const val CHECKLISTS = "checklists"
        const val DOCUMENTS = "documents"
        const val HIDE_FILTERS = "hide-filter"
        const val CODE_ISSUES_TYPE = "code-issues-type"
        const val STARTED_BY_ME = "started-by-me"
        const val DRY_RUNS = "dry-runs"

        @Deprecated("Use DOCUMENTS instead")
        const val KNOWLEDGE_BASE = "kb"

        /**
         * Query keys for review list filtering. CREATED_FROM and CREATED_TO are camelCase, unlike
         * the dashed keys used elsewhere in this class.
         */
        object ReviewListFilters {
            const val PROJECT = "project"
            const val STATE = "state"
            const val TEXT = "text"
            const val AUTHOR = "author"
            const val REVIEWER = "reviewer"
            const val PARTICIPANT = "participant"
            const val CREATED_FROM = "createdFrom"
            const val CREATED_TO = "createdTo"
            const val REPOSITORY = "repository"
            const val TYPE = "type"
            const val DEPLOYMENT = "deployment"
        }

        const val CHECKLISTS_OWNER_PARAM = "owner"
        const val CHECKLISTS_QUERY_PARAM = "query"
        const val CHECKLISTS_TAG_PARAM = "tag"
        const val CHECKLISTS_SORT_PARAM = "sort"
        const val ISSUES = "issues"
        const val ISSUE_NUMBER = "issue-number"
        const val NEW_ISSUE = "new-issue"
        const val ISSUES_SUMMARY_PARAM = "summary"
        const val ISSUES_DESCRIPTION_PARAM = "description"
        const val ISSUES_ASSIGNEE_PARAM = "assignee"
        const val ISSUES_STATUS_PARAM = "status"

        const val NEW_MERGE_REQUEST = "new-merge-request"

        @Deprecated("Use ISSUE_BOARDS instead")
        const val ISSUES_BOARD = "issues-board"
        const val ISSUE_BOARDS = "issue-boards"
        const val REVIEWS = "reviews"
        const val REVIEW_FILES = "files"
        const val REVIEW_TIMELINE = "timeline"
        const val REVIEW_AI = "ai-assistance"
        const val REVISION = "revision"
        const val FETCH_STATUS = "fetch-status"
        const val TREE = "tree"
        const val FILES = "files"
        const val WIKI = "wiki"
        const val DEPLOY_TARGETS = "targets"
        const val RD = "rd"

        const val FROM_PERSISTENCE = "from-persistence"
        const val SNAPSHOT = "snapshot"
        const val BASE_SNAPSHOT = "baseSnapshot"
        const val SAFE_MERGE_CENTER = "safe-merges"
    }

    /**
     * Settings page location and the base for every settings sub-page below (permissions,
     * applications, automation and rd config, packages repos, warmup parameters). It is built
     * lazily and once per ProjectLocation instance.
     */
    val edit: Location by lazy {
        Location(append(EDIT), testId = EDIT)
    }

    /**
     * Permissions settings under edit. PERMISSIONS is passed as the second constructor argument of
     * ProjectPermissionLocation.
     */
    val permissions: ProjectPermissionLocation by lazy {
        ProjectPermissionLocation(edit.append(PERMISSIONS), PERMISSIONS)
    }

    val editApps: Location by lazy {
        Location(edit.append(APPS), testId = "edit-applications")
    }

    /**
     * Automation settings under edit. dockerRegistryConnections builds on this location, so
     * changing its path moves that page too.
     */
    val editAutomationConfig: Location by lazy {
        Location(edit.append(AUTOMATION))
    }

    val editRdConfig: Location by lazy {
        Location(edit.append(RD))
    }

    fun team(): Location = Location(append(PEOPLE), testId = PEOPLE)

    /**
     * The tab is inserted as a raw path segment after the people segment without encoding. Both
     * team overloads share the PEOPLE test id.
     */
    fun team(tab: String): Location = Location(append("$PEOPLE/$tab"), testId = PEOPLE)

    fun repositories(): Location = Location(append(REPOSITORIES), testId = REPOSITORIES)

    fun remoteRepositories(): Location = Location(append(REMOTE_REPOSITORIES), testId = REMOTE_REPOSITORIES)

    fun hosting(): HostingLocation =
        HostingLocation(append(HOSTING))

    val responsibilities: Location by lazy {
        Location(append(RESPONSIBILITIES), testId = RESPONSIBILITIES)
    }

    fun repo(repository: PR_RepositoryInfo): Location = repo(repository.name)

    /**
     * The repository name is interpolated as is. The test id is REPOSITORIES, the same one the
     * repository list uses.
     */
    fun repo(repositoryName: String): Location = Location(append("$REPOSITORIES/$repositoryName"), testId = REPOSITORIES)

    fun editRepo(repo: PR_RepositoryInfo): Location = editRepo(repo.name)

    /**
     * The repository name goes through urlEncode, so a name with reserved characters stays one
     * path segment before the trailing edit segment.
     */
    fun editRepo(repoName: String): Location =
        Location(append("$REPOSITORIES/${urlEncode(repoName)}/$EDIT"), testId = "editRepo")

    /**
     * Same path as the single-argument editRepo. The tab parameter carries the tab's
     * urlRepresentation and receives null when no tab is given.
     */
    fun editRepo(repoName: String, tab: RepositorySettingsTab?): Location =
        Location(
            append("$REPOSITORIES/${urlEncode(repoName)}/$EDIT"),
            locationParameters("tab", tab?.urlRepresentation),
            testId = "editRepo"
        )

    fun fetchStatus(repo: PR_RepositoryInfo): Location = fetchStatus(repo.name)

    fun fetchStatus(repoName: String): Location =
        Location(append("$REPOSITORIES/$repoName/$FETCH_STATUS"), testId = FETCH_STATUS)

    fun files(
        repo: PR_RepositoryInfo,
        pathPrefix: String? = null,
        path: String? = null,
        tab: String? = null,
        selectedLine: Int? = null,
        selectedLinesCount: Int? = null,
        selectedTextRange: TextRange? = null,
        annotate: Boolean = false
    ) = files(repo.name, pathPrefix, path, tab, selectedLine, selectedLinesCount, selectedTextRange, annotate)

    /**
     * Builds the repository file browser URL. The path is repositories/repo/files followed by the
     * optional prefix and path, and only a single leading and trailing slash is stripped from
     * each. For example, prefix "/src/" and path "main/App.kt" give
     * repositories/repo/files/src/main/App.kt. A null prefix or path is skipped by listOfNotNull.
     */
    fun files(
        repo: String,
        pathPrefix: String? = null,
        path: String? = null,
        tab: String? = null,
        selectedLine: Int? = null,
        selectedLinesCount: Int? = null,
        selectedTextRange: TextRange? = null,
        annotate: Boolean = false
    ): Location {
        val url = append(listOfNotNull(REPOSITORIES, repo, FILES,
            pathPrefix?.removePrefix("/")?.removeSuffix("/"),
            path?.removePrefix("/")?.removeSuffix("/")
        ).joinToString("/"))
        // TAB falls back to SOURCE only when a line is selected and no tab is given. LINE converts
        // the zero-based selectedLine to one-based, so 0 becomes "1". CHAR_RANGE is written as
        // start+length, so a range starting at 10 with length 5 gives "10+5". Entries whose value
        // is null or empty are filtered out before the cast.
        val map = mapOf(
            TAB to (tab ?: if (selectedLine == null) null else SOURCE),
            LINE to selectedLine?.let { (it + 1).toString() },
            LINES_COUNT to selectedLinesCount?.toString(),
            ANNOTATE to if (annotate) "true" else null,
            CHAR_RANGE to selectedTextRange?.let { "${it.start}+${it.length}" }
        )
            .filterValues { !it.isNullOrEmpty() } as Map<String, String>
        return Location(url, map, testId = CODE)
    }

    /**
     * Passes an empty query. The empty QUERY value is then dropped by the filter in the full
     * overload, so the location has no query parameter.
     */
    fun commits(repo: PR_RepositoryInfo): Location = commits(repo.name, "")

    /**
     * Commit list for a repository. Selected commit ids are joined with commas. The file path is
     * normalized through normalizeFilePath. withDiffLineRange runs before the filter, so its
     * from/to lines are kept, while null or empty values such as an empty query are removed.
     */
    fun commits(
        repo: String,
        query: String,
        commits: Collection<String>? = null,
        file: String? = null,
        lineNumber: DiffLineNumber? = null,
        endLineNumber: DiffLineNumber? = null,
        sidebarTab: String? = null,
        hideFilterBar: Boolean = false
    ): Location = Location(
        append("$REPOSITORIES/$repo/$COMMITS"),
        mapOf(
            QUERY to query,
            "commits" to commits?.joinToString(","),
            FILE to file?.let { normalizeFilePath(it) },
            TAB to sidebarTab,
            HIDE_FILTERS to if (hideFilterBar) "true" else null
        ).withDiffLineRange(lineNumber, endLineNumber)
            .filterValues { !it.isNullOrEmpty() } as Map<String, String>,
        testId = COMMITS
    )

    /**
     * Convenience form that always builds a location for a branch that is not deleted.
     */
    fun branch(repo: String, branch: String): Location =
        branch(repo, branch, false)

    fun branches(
        repo: PR_RepositoryInfo,
        kind: String? = null,
        query: String? = null,
        selected: String? = null,
        commitIds: Set<String>? = null
    ): Location = branches(repo.name, kind, query, selected, commitIds, null)

    /**
     * Unlike most builders here, only null values are filtered out, so an empty kind, query or
     * selected branch is still sent. An empty commitIds set becomes null through takeIf and is
     * dropped. selectHead is written as "true" or "false" whenever it is non-null.
     */
    fun branches(
        repo: String,
        kind: String? = null,
        query: String? = null,
        selected: String? = null,
        commitIds: Set<String>? = null,
        selectHead: Boolean? = null
    ): Location {
        val location = Location(append("$REPOSITORIES/$repo/$BRANCHES"), testId = BRANCHES)
        return location.withParameters(
            mapOf(
                TYPE to kind,
                QUERY to query,
                BRANCH to selected,
                ProjectLocation.COMMITS to commitIds?.takeIf { it.isNotEmpty() }?.joinToString(","),
                "select-head-commit" to selectHead?.toString()
            )
                .filterValues { it != null } as Map<String, String>
        )
    }

    /**
     * The branch name is urlEncode'd so that names containing slashes stay one path segment.
     * deleted=true is added when deleted is set, and the key maps to null otherwise.
     */
    fun branch(repo: String, branchName: String, deleted: Boolean): Location =
        Location(append("$REPOSITORIES/$repo/$BRANCHES/${urlEncode(branchName)}"))
            .withParameters(
                mapOf(
                    "deleted" to if (deleted) "true" else null
                )
            )

    /**
     * Converts each BranchInfo into the string overload. The branch parameter uses head when head
     * is non-empty and falls back to ref otherwise. A branch whose head is empty contributes no
     * hash argument.
     */
    fun compareBranches(
        repo: String,
        targetBranch: BranchInfo?,
        sourceBranch: BranchInfo?,
        file: String? = null,
        lineNumber: DiffLineNumber? = null,
        endLineNumber: DiffLineNumber? = null
    ): Location {
        return compareBranches(repo,
            targetBranch?.compareBranchesToQueryParameter(),
            sourceBranch?.compareBranchesToQueryParameter(),
            targetBranch?.takeIf { it.head.isNotEmpty() }?.ref,
            sourceBranch?.takeIf { it.head.isNotEmpty() }?.ref,
            file, lineNumber, endLineNumber
        )
    }

    private fun BranchInfo.compareBranchesToQueryParameter() = head.takeIf { it.isNotEmpty() } ?: ref

    /**
     * Branch comparison view. A hash is cut to its first 8 characters, and a hash shorter than 8
     * characters is omitted. For example, a 40-character hash yields its first 8, while a
     * 6-character hash gives no parameter. Diff line parameters are merged in before null or empty
     * values are filtered out.
     */
    fun compareBranches(
        repo: String,
        target: String?,
        source: String?,
        targetHash: String?,
        sourceHash: String?,
        file: String? = null,
        lineNumber: DiffLineNumber? = null,
        endLineNumber: DiffLineNumber? = null
    ): Location = Location(
        append("$REPOSITORIES/$repo/$COMPARE_BRANCHES"),
        mapOf(
            TARGET_BRANCH to target,
            SOURCE_BRANCH to source,
            TARGET_HASH to targetHash?.takeIf { it.length >= 8 }?.substring(0..7),
            SOURCE_HASH to sourceHash?.takeIf { it.length >= 8 }?.substring(0..7),
            FILE to file?.let { normalizeFilePath(it) },
        ).withDiffLineRange(lineNumber, endLineNumber)
            .filterValues { !it.isNullOrEmpty() } as Map<String, String>
    )

    /**
     * The new merge request page lives under reviews, not under a repository path, so the
     * repository travels only as the REPO parameter. The issue number is converted to a string.
     * Null or empty values are removed before the cast.
     */
    fun newMergeRequest(
        repo: String?,
        targetBranchDisplayName: String?,
        sourceBranchDisplayName: String?,
        linkToIssueNumber: Int? = null
    ): Location = Location(append("$REVIEWS/$NEW_MERGE_REQUEST"),
        mapOf(
            Companion.REPO to repo,
            // branch names would not be applied if repo is not specified
            TARGET_BRANCH to if (repo != null) targetBranchDisplayName else null,
            SOURCE_BRANCH to if (repo != null) sourceBranchDisplayName else null,
            ISSUE_NUMBER to linkToIssueNumber?.toString()
        ).filterValues { !it.isNullOrEmpty() } as Map<String, String>
    )

    fun readme(repo: PR_RepositoryInfo): Location = readme(repo.name)

    fun readme(repo: String): Location = Location(append("$REPOSITORIES/$repo/$README"), testId = README)

    fun textSearch(
        repo: PR_RepositoryInfo,
        query: String? = null,
        fileMask: String? = null,
        page: Int? = null
    ) = textSearch(repo.name, query, fileMask, page)

    /**
     * Uses isNullOrBlank rather than isNullOrEmpty, so a whitespace-only query or file mask is
     * dropped as well. The file mask shares the FILE key used by other builders. The page number
     * is converted to a string.
     */
    fun textSearch(
        repo: String,
        query: String? = null,
        fileMask: String? = null,
        page: Int? = null
    ): Location = Location(append("$REPOSITORIES/$repo/$SEARCH"),
        mapOf(
            QUERY to query,
            FILE to fileMask,
            PAGE to page?.toString()
        ).filterValues { !it.isNullOrBlank() } as Map<String, String>,
        testId = SEARCH
    )

    fun revision(repo: PR_RepositoryInfo, commit: String): Location = revision(repo.name, commit)

    /**
     * The commit id is part of the path. The optional file is normalized and combined with the
     * diff line range, then null or empty values are removed. The test id is CODE, the same one
     * the file browser uses.
     */
    fun revision(
        repo: String,
        commit: String,
        file: String? = null,
        lineNumber: DiffLineNumber? = null,
        endLineNumber: DiffLineNumber? = null
    ): Location = Location(append("$REPOSITORIES/$repo/$REVISION/$commit"),
        mapOf(FILE to file?.let { normalizeFilePath(it) })
            .withDiffLineRange(lineNumber, endLineNumber)
            .filterValues { !it.isNullOrEmpty() } as Map<String, String>,
        testId = CODE
    )

    fun newFile(repo: PR_RepositoryInfo, pathWithPrefix: String): Location =
        newFile(repo.name, "", pathWithPrefix)

    fun newFile(repo: String, pathWithPrefix: String): Location = newFile(repo, "", pathWithPrefix)

    fun newFile(repo: PR_RepositoryInfo, pathPrefix: String? = null, path: String): Location =
        newFile(repo.name, pathPrefix, path)

    /**
     * A slash is added after the prefix only when the prefix is non-empty. trimStart removes every
     * leading slash from path but none from the prefix. For example, prefix "src" and path "/a.kt"
     * give repositories/repo/new/src/a.kt, while a null or empty prefix gives
     * repositories/repo/new/a.kt.
     */
    fun newFile(repo: String, pathPrefix: String? = null, path: String): Location {
        val prefix = if (pathPrefix.isNullOrEmpty()) "" else "$pathPrefix/"
        return Location(append("$REPOSITORIES/$repo/$NEW/$prefix${path.trimStart('/')}"))
    }

    fun editFile(repo: PR_RepositoryInfo, pathWithPrefix: String): Location =
        editFile(repo.name, "", pathWithPrefix)

    fun editFile(repo: String, pathWithPrefix: String): Location = editFile(repo, "", pathWithPrefix)

    fun editFile(repo: PR_RepositoryInfo, pathPrefix: String?, path: String): Location =
        editFile(repo.name, pathPrefix, path)

    /**
     * Same prefix and slash handling as newFile, but with the edit segment in place of new.
     */
    fun editFile(repo: String, pathPrefix: String?, path: String): Location {
        val prefix = if (pathPrefix.isNullOrEmpty()) "" else "$pathPrefix/"
        return Location(append("$REPOSITORIES/$repo/$EDIT/$prefix${path.trimStart('/')}"))
    }

    fun fileHistory(repo: PR_RepositoryInfo, path: String, commit: String?, revision: String?): Location =
        fileHistory(repo.name, path, commit, revision)

    /**
     * Every leading slash is trimmed from the path before it is placed after the history segment.
     * commit and revision become parameters only when they are non-empty.
     */
    fun fileHistory(repo: String, path: String, commit: String?, revision: String?): Location {
        return Location(
            append("$REPOSITORIES/$repo/$HISTORY/${path.trimStart('/')}"),
            mapOf("commit" to commit, "revision" to revision)
                .filterValues { !it.isNullOrEmpty() } as Map<String, String>
        )
    }

    fun fileAnnotate(
        repo: PR_RepositoryInfo,
        pathPrefix: String?,
        path: String,
        selectedLine: Int? = null
    ): Location = fileAnnotate(repo.name, pathPrefix, path, selectedLine)

    /**
     * Delegates to files with the SOURCE tab and annotate=true. The selected line is therefore
     * also shifted to one-based there.
     */
    fun fileAnnotate(
        repo: String,
        pathPrefix: String?,
        path: String,
        selectedLine: Int? = null
    ): Location = files(repo, pathPrefix, path, SOURCE, selectedLine, annotate = true)

    //region Reviews

    fun reviews(restoreFilters: Boolean = true): Location =
        Location(
            append(REVIEWS),
            testId = REVIEWS
        ).withParameters(
            if (restoreFilters) {
                mapOf("restore-filters" to "true")
            } else {
                mapOf()
            }
        )

    /**
     * Repository-scoped review list. Unlike reviews, the restore-filters flag goes directly into
     * the constructor instead of through withParameters, and no test id is given.
     */
    fun repoReviews(repo: String, restoreFilters: Boolean = true): Location =
        Location(
            append("$REPOSITORIES/$repo/$REVIEWS"),
            if (restoreFilters) { mapOf("restore-filters" to "true") } else { mapOf() }
        )

    /**
     * The review's default page is its timeline without a repository segment.
     */
    fun review(reviewNumber: Int) = reviewTimeline(reviewNumber)

    /**
     * Each nullable flag adds its parameter only when it is exactly true, so null and false behave
     * the same. The branch is added whenever it is non-null. SAFE_MERGE_CENTER is passed as the
     * third positional constructor argument.
     */
    fun safeMergeCenter(repo: String, startedByMe: Boolean?, dryRuns: Boolean?, branch: String?) =
        Location(
            append("$REPOSITORIES/$repo/$SAFE_MERGE_CENTER"),
            locationParameters {
                if (startedByMe == true) {
                    put(STARTED_BY_ME, "true")
                }
                if (dryRuns == true) {
                    put(DRY_RUNS, "true")
                }
                if (branch != null) {
                    put(BRANCH, branch)
                }
            },
            SAFE_MERGE_CENTER
        )

    /**
     * Wraps the revision list into a MergeRequestViewScope.Commits scope with no discussion. This
     * resolves to the full Int overload, which converts the number and ends in the String builder.
     */
    fun reviewFiles(
        reviewNumber: Int,
        repo: String? = null,
        file: String? = null,
        lineNumber: DiffLineNumber? = null,
        revisions: List<String>? = null
    ): Location {
        val commits = revisions?.let { MergeRequestViewScope.Commits(it) }
        return reviewFiles(reviewNumber, repo, file, null, commits, lineNumber)
    }

    fun reviewFiles(
        reviewNumber: Int,
        repo: String? = null,
        file: String? = null,
        discussion: String? = null,
        viewScope: MergeRequestViewScope? = null,
        lineNumber: DiffLineNumber? = null,
        endLineNumber: DiffLineNumber? = null,
        chatPanelActive: Boolean = false,
        codeIssuesType: CodeAnalysisToolType? = null
    ): Location = reviewFiles(reviewNumber.toString(), repo, file, discussion, viewScope, lineNumber, endLineNumber, chatPanelActive, codeIssuesType)

    /**
     * String-number twin of the shorter Int overload: it wraps the revisions into a Commits scope
     * and passes no discussion.
     */
    fun reviewFiles(
        reviewNumber: String,
        repo: String? = null,
        file: String? = null,
        lineNumber: DiffLineNumber? = null,
        revisions: List<String>? = null
    ): Location {
        val commits = revisions?.let { MergeRequestViewScope.Commits(it) }
        return reviewFiles(reviewNumber, repo, file, null, commits, lineNumber)
    }

    /**
     * The path includes the repository when one is given, and REPO is also sent as a parameter.
     * REVISIONS is filled only for a Commits scope, and SHOW_MERGE_PREVIEW only for a MergePreview
     * scope, so any other scope adds neither. The diff line range is merged in before null or
     * empty values are filtered out.
     */
    fun reviewFiles(
        reviewNumber: String,
        repo: String? = null,
        file: String? = null,
        discussion: String? = null,
        viewScope: MergeRequestViewScope? = null,
        lineNumber: DiffLineNumber? = null,
        endLineNumber: DiffLineNumber? = null,
        chatPanelActive: Boolean = false,
        codeIssuesType: CodeAnalysisToolType? = null
    ): Location {
        val location = if (repo != null)
            append("$REPOSITORIES/$repo/$REVIEWS/$reviewNumber/$REVIEW_FILES")
        else
            append("$REVIEWS/$reviewNumber/$REVIEW_FILES")
        val commits = viewScope as? MergeRequestViewScope.Commits
        return Location(
            location,
            mapOf(
                REPO to repo,
                FILE to file?.let { normalizeFilePath(it) },
                CODE_DISCUSSION to discussion,
                REVISIONS to commits?.commits?.joinToString(","),
                "chat-panel-active" to if (chatPanelActive) "true" else null,
                SHOW_MERGE_PREVIEW to if (viewScope is MergeRequestViewScope.MergePreview) "true" else null,
                CODE_ISSUES_TYPE to codeIssuesType?.toString()
            ).withDiffLineRange(lineNumber, endLineNumber)
                .filterValues { !it.isNullOrEmpty() } as Map<String, String>
        )
    }

    fun reviewTimeline(
        reviewNumber: Int,
        repo: String? = null,
        chatLocationParameters: ChatLocationParameters? = null,
        chatPanelActive: Boolean = false
    ): Location = reviewTimeline(reviewNumber.toString(), repo, chatLocationParameters, chatPanelActive)

    /**
     * The AI assistance page always uses the project-level reviews path, since no repository is
     * accepted. Chat parameters are added only when given, and chat-panel-active only when it is
     * true.
     */
    fun summary(
        reviewNumber: Int,
        chatLocationParameters: ChatLocationParameters? = null,
        chatPanelActive: Boolean = false
    ): Location {
        return Location(
            append("${REVIEWS}/${reviewNumber}/${REVIEW_AI}"),
            locationParameters {
                if (chatLocationParameters != null) {
                    putChatLocationParameters(this, chatLocationParameters)
                }
                if (chatPanelActive) {
                    put("chat-panel-active", "true")
                }
            }
        )
    }

    /**
     * Chooses the repository-scoped or the project-level timeline path in the same way reviewFiles
     * does. It then adds the chat location parameters and the chat-panel-active flag only when
     * they are present.
     */
    fun reviewTimeline(
        reviewNumber: String,
        repo: String? = null,
        chatLocationParameters: ChatLocationParameters? = null,
        chatPanelActive: Boolean = false
    ): Location {
        val location = if (repo != null)
            append("$REPOSITORIES/$repo/$REVIEWS/$reviewNumber/$REVIEW_TIMELINE")
        else
            append("$REVIEWS/$reviewNumber/$REVIEW_TIMELINE")

        return Location(
            location,
            locationParameters {
                if (chatLocationParameters != null) {
                    putChatLocationParameters(this, chatLocationParameters)
                }
                if (chatPanelActive) {
                    put("chat-panel-active", "true")
                }
            }
        )
    }

    //endregion

    @Deprecated(
        "[SPACE-13768] In favour of documents(). This call should be replaced with documents() together with removing feature flag SHOW_CHECKLISTS_IN_DOCUMENTS")
    fun checklists() = ChecklistLocation(append(CHECKLISTS), CHECKLISTS)

    fun documents() = ProjectDocumentsLocation(append(DOCUMENTS))

    //region Issues

    fun issues(restoreFilters: Boolean = true): Location =
        issues(locationParameters("restore-filters", if (restoreFilters) "true" else null))

    /**
     * Applies the parameters to the shared lazily built issues location. The IssuesLocation type
     * is not kept in the declared Location return type.
     */
    fun issues(params: LocationParameters): Location = issues.withParameters(params)

    val issues: IssuesLocation by lazy {
        IssuesLocation(
            append(ISSUES),
            testId = ISSUES
        )
    }

    /**
     * The segment is placed after the issues segment as is; the numeric overloads pass the
     * number's string form.
     */
    fun issue(issueSegment: String): Location = Location(append("$ISSUES/$issueSegment"))

    fun issue(issueNumber: Int, params: LocationParameters = emptyLocationParameters()): Location =
        issue(issueNumber.toString()).withParameters(params)

    /**
     * Both snapshot ids go into the map even when null; the issue location is then built with
     * those parameters.
     */
    fun issue(issueNumber: Int, baseSnapshotId: String?, snapshotId: String?): Location =
        issue(
            issueNumber,
            locationParameters(
                mapOf(SNAPSHOT to snapshotId, BASE_SNAPSHOT to baseSnapshotId)
            )
        )

    val newIssue: NewIssueLocation by lazy {
        NewIssueLocation(append(NEW_ISSUE), testId = NEW_ISSUE)
    }

    fun boards(restoreFilters: Boolean = true): BoardLocation =
        BoardLocation(
            append(ISSUE_BOARDS),
            testId = ISSUE_BOARDS,
            forceRestoreFilterParams = restoreFilters
        )

    /**
     * Picks the most specific board path available. With both segments the path is
     * issue-boards/board/sprint. With only a board segment the path is issue-boards/board. Without
     * a board segment the sprint is ignored and the plain board list is returned. Segments are
     * escaped unless disableEscaping is set.
     */
    fun board(
        boardSegment: String?,
        sprintSegment: String? = null,
        disableEscaping: Boolean = false,
        restoreFilters: Boolean = true
    ): BoardLocation {
        return when {
            boardSegment != null && sprintSegment != null -> BoardLocation(
                appendParts(
                    ISSUE_BOARDS,
                    urlEscapeSlashes(disableEscaping, boardSegment),
                    urlEscapeSlashes(disableEscaping, sprintSegment)
                ),
                testId = ISSUE_BOARDS,
                forceRestoreFilterParams = restoreFilters
            )
            boardSegment != null -> BoardLocation(
                appendParts(ISSUE_BOARDS, urlEscapeSlashes(disableEscaping, boardSegment)),
                testId = ISSUE_BOARDS,
                forceRestoreFilterParams = restoreFilters
            )
            else -> boards(restoreFilters)
        }
    }

    /**
     * Makes a segment safe to place in a path. Every "-" is doubled first and every "/" then
     * becomes "-.". The order matters: if slashes were replaced first, the dash in "-." would be
     * doubled as well. For example, "team/a-b" becomes "team-.a--b".
     */
    private fun urlEscapeSlashes(disableEscaping: Boolean, url: String): String {
        return if (disableEscaping) {
            url
        } else {
            url.replace("-", "--")
                .replace("/", "-.")
        }
    }

    fun tables(): TablesLocation = TablesLocation(append(TABLES))

    //endregion

    //region Tools

    fun jobs(
        repository: String? = null,
        branch: String? = null,
        status: String? = "ACTUAL",
        text: String? = null
    ): Location {
        return jobsOverview(repository, branch, status, text)
    }

    /**
     * Always sends restore-filters as the string form of the flag, "true" or "false", unlike
     * reviews, which leaves the flag out when false.
     */
    fun jobs(restoreFilters: Boolean): Location =
        Location(append("$AUTOMATION/$JOBS"), testId = JOBS)
            .withParameters(mapOf("restore-filters" to "$restoreFilters"))

    /**
     * Parameters are attached only if at least one filter is non-null. Otherwise the bare jobs
     * location is returned. The status is lowercased, while the repository, branch and text are
     * sent as given.
     */
    fun jobsOverview(
        repository: String? = null, branch: String? = null, status: String? = null, text: String? = null
    ): Location {
        val location = Location(append("$AUTOMATION/$JOBS"), testId = JOBS)
        return if (sequenceOf(repository, branch, status, text).any { it != null }) {
            location.withParameters(
                mapOf(
                    ProjectLocation.JOBS_REPO_PARAM to repository,
                    ProjectLocation.JOBS_BRANCH_PARAM to branch,
                    ProjectLocation.JOBS_STATUS_PARAM to status?.lowercase(),
                    ProjectLocation.JOBS_TEXT_PARAM to text
                )
            )
        } else {
            location
        }
    }

    /**
     * Same filter handling as jobsOverview, on the runs sub-path with a test id of jobs/runs.
     */
    fun jobRuns(
        repository: String? = null, branch: String? = null, status: String? = null, text: String? = null
    ): Location {
        val location = Location(append("$AUTOMATION/$JOBS/$JOB_RUNS"), testId = "$JOBS/$JOB_RUNS")
        return if (sequenceOf(repository, branch, status, text).any { it != null }) {
            location.withParameters(
                mapOf(
                    ProjectLocation.JOBS_REPO_PARAM to repository,
                    ProjectLocation.JOBS_BRANCH_PARAM to branch,
                    ProjectLocation.JOBS_STATUS_PARAM to status?.lowercase(),
                    ProjectLocation.JOBS_TEXT_PARAM to text
                )
            )
        } else {
            location
        }
    }

    fun jobsOverview(restoreFilters: Boolean): Location =
        Location(append("$AUTOMATION/$JOBS"), testId = JOBS)
            .withParameters(mapOf("restore-filters" to "$restoreFilters"))


    fun packages(): PackagesLocation = PackagesLocation(append(PACKAGES))

    /**
     * Package repository settings sit under the edit location. The type and repository name are
     * inserted without encoding.
     */
    fun editPackagesRepo(type: String, repoName: String): Location =
        Location(edit.append("${PACKAGES}/${type}/${repoName}"), testId = "editPackagesRepo")

    fun editPackagesRepo(type: PackageType, repoName: String): Location =
        editPackagesRepo(type.id, repoName)

    /**
     * Builds on the packages location, so the result is packages/type/packageName under this
     * project.
     */
    fun packageLocation(type: String, packageName: String): Location =
        Location(packages().append("${type}/${packageName}"), testId = "packageLocation")

    fun vaultConnections(): Location = Location(append(VAULT))
    fun dockerRegistryConnections(): Location =
        Location(editAutomationConfig.append(DOCKER_REGISTRY_CONNECTIONS))

    val wiki: WikiLocation by lazy {
        WikiLocation(append(WIKI))
    }

    /**
     * Caller-supplied parameters are applied as they are; the step and parameters variants below
     * build on this path.
     */
    fun jobExecution(executionId: String?, params: Map<String, String> = emptyMap()): Location =
        Location(append("$AUTOMATION/$JOBS/$JOB_EXECUTIONS/$executionId"))
            .withParameters(params)

    fun jobExecutionParameters(executionId: String?): Location =
        Location(append("$AUTOMATION/$JOBS/$JOB_EXECUTIONS/$executionId"))
            .withParameters(mapOf("tab" to "Parameters".lowercase()))

    /**
     * Selects the steps tab and the step id. It adds overviewTab only when a sub-tab is given,
     * using the enum name lowercased.
     */
    fun jobExecutionStep(
        executionId: String,
        stepExecutionId: String,
        overviewTab: AutomationOverviewSubTab? = null
    ): Location {
        val stepTab = "tab" to "Steps".lowercase()
        val stepExecution = "id" to stepExecutionId
        return jobExecution(
            executionId = executionId,
            params = if (overviewTab == null) {
                mapOf(stepTab, stepExecution)
            } else {
                mapOf(stepTab, stepExecution, "overviewTab" to overviewTab.name.lowercase())
            })
    }

    /**
     * Status and trigger are lowercased, and the branch is sent as given. Null filters still
     * appear as keys in the map handed to withParameters.
     */
    fun jobHistory(jobId: String, status: String? = null, trigger: String? = null, branch: String? = null): Location =
        Location(append("$AUTOMATION/$JOBS/$JOB_HISTORY/$jobId"))
            .withParameters(
                mapOf(
                    JOB_HISTORY_STATUS_PARAM to status?.lowercase(),
                    JOB_HISTORY_TRIGGER_PARAM to trigger?.lowercase(),
                    JOB_HISTORY_BRANCH_PARAM to branch
                )
            )

    fun jobWorkerCompatibility(jobId: String, branch: String? = null): Location =
        Location(append("$AUTOMATION/$JOBS/$JOBS_COMPATIBILITY/$jobId"))
            .withParameters(mapOf(JOBS_COMPATIBILITY_BRANCH_PARAM to branch))

    fun deployments(): Location = Location(append(DEPLOYMENTS))

    fun deployTarget(deployTargetIdentifier: String): DeployTargetLocation {
        return DeployTargetLocation(append("$DEPLOYMENTS/$DEPLOY_TARGETS/$deployTargetIdentifier"))
    }

    fun rd(): RdProjectLocation = RdProjectLocation(append(RD))

    /**
     * The text filter is added only when it is non-empty, so without it the location gets an empty
     * parameter map. The page lives under the edit location but uses PARAMETERS as its test id.
     */
    fun warmupParameters(textFilter: String? = null): Location {
        val params = mutableMapOf<String, String?>()
        if (!textFilter.isNullOrEmpty()) {
            params[PARAMETERS_TEXT] = textFilter
        }
        return Location(edit.append(WARMUP_PARAMETERS), testId = PARAMETERS).withParameters(params)
    }

    //endregion

    // Adds the diff line range parameters, shifting line numbers by one
    private fun Map<String, String?>.withDiffLineRange(
        lineNumber: DiffLineNumber?,
        endLineNumber: DiffLineNumber?
    ): Map<String, String?> {
        // Without a start line, no line parameters are added even when an end line is given.
        if (lineNumber == null) return this
        // An end line equal to the start is dropped, so a single-line selection yields only
        // FROM_LINE. Both values go through copy with number + 1. For example, a start of 4 and an
        // end of 9 become numbers 5 and 10 before toString.
        val endLine = if (endLineNumber != null && endLineNumber != lineNumber) {
            endLineNumber.copy(number = endLineNumber.number + 1).toString()
        } else null
        // The TO_LINE entry is removed when it is null, and the rest is merged over the existing
        // map, so these keys replace any earlier FROM_LINE or TO_LINE.
        return plus(
            filterOutNullValues(mapOf(
                FROM_LINE to lineNumber.copy(number = lineNumber.number + 1).toString(),
                TO_LINE to endLine
            ))
        )
    }
}
