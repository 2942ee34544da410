/*
 * Implements CodeViewService on the client by turning each method's arguments into a JSON request
 * object and sending it through ApiService under the service name "CodeViewService" and the
 * method's own name. Every method runs inside __decorator.decorateApiCall, and some first check a
 * CodeViewService.Flags entry against the service. Payloads are built either with the
 * jsonObjectNode DSL or with JsonBuilderContext objects over Jackson nodes, and nested argument
 * types are written by jsonify_ helpers that receive the service registry. A generated closure per
 * method parses each reply; makeCall is used where the result may be null, is discarded or is cast
 * afterwards, and makeCallNotNull for the rest. Three subscription methods open a channel keyed by
 * a fresh FluxId before sending their request with retry off, then bind termination to the
 * caller's lifetime.
 */
package circlet.client.api.impl

import circlet.client.api.Annotation
import circlet.client.api.BranchDetails
import circlet.client.api.BranchInfo
import circlet.client.api.BranchType
import circlet.client.api.CodeViewService
import circlet.client.api.CommitBranches
import circlet.client.api.FileContent
import circlet.client.api.FileMeta
import circlet.client.api.FileNavigationMarkup
import circlet.client.api.GitBranchFilter
import circlet.client.api.GitBranchList
import circlet.client.api.GitCherryPickResult
import circlet.client.api.GitCommitChange
import circlet.client.api.GitCommitFileRequest
import circlet.client.api.GitCommitInfo
import circlet.client.api.GitCommitInfoWithChange
import circlet.client.api.GitCommitResult
import circlet.client.api.GitCommitterProfile
import circlet.client.api.GitFile
import circlet.client.api.GitFileChange
import circlet.client.api.GitMergeBranchResult
import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeResult
import circlet.client.api.GitMergedFile
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitRebaseResult
import circlet.client.api.GitSquashMode
import circlet.client.api.GitTextSearchResult
import circlet.client.api.InlineDiff
import circlet.client.api.ListFilesOptions
import circlet.client.api.OverallCommitStatus
import circlet.client.api.PathStatistics
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RawFileContent
import circlet.client.api.RecentlyPushedBranch
import circlet.client.api.RefsType
import circlet.client.api.RepositoryInProject
import circlet.client.api.SideBySideDiff
import circlet.client.api.StringsDiffRequest
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KDateTime
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import circlet.platform.client.handleTermination
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.code.SymbolDefinitionLocation
import runtime.code.SyntaxMarkup
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

// Client proxy for CodeViewService: each call checks its API flag and is sent to the API service through the decorator.
internal class CodeViewServiceProxy(
	val __service: ApiService,
	val __decorator: ApiDecorator
) : CodeViewService {
	/**
	 * Runs once for each proxy instance and registers the service name with a fixed version string
	 * on __service, before any method of this object can be called.
	 */
	init {
		__service.registerVersion("CodeViewService", "70a8832dad875001045ae42e16543e4abee434c5")
	}

	/**
	 * Takes no arguments, so after the AvailableSyntaxHighlightingLanguages flag check the request
	 * body is an empty JSON object. The generated closure turns the reply into the list of
	 * language names.
	 */
	override suspend fun availableSyntaxHighlightingLanguages(): List<String> = __decorator.decorateApiCall {
		CodeViewService.Flags.AvailableSyntaxHighlightingLanguages.check(__service)
		// The block given to jsonObjectNode is empty, so the payload is {}. The following true
		// fills the withRetry slot, the same positional slot that
		// getRecentlyPushedByMeRepositories passes by name.
		__service.makeCallNotNull("CodeViewService", "availableSyntaxHighlightingLanguages", JsonObjectWrapper(jsonObjectNode {
		}) as JsonObject, true, parser = CodeViewServiceProxyAvailableSyntaxHighlightingLanguagesResultClosure1x1())
	}

	/**
	 * Asks for one commit to be cherry-picked onto targetBranch in a repository identified through
	 * a ProjectKey. The CherryPick flag is checked first, and the GitCherryPickResult comes back
	 * through makeCallNotNull, so the Kotlin return type is non-null.
	 */
	override suspend fun cherryPickCommit(
		project: ProjectKey,
		repository: String,
		commit: String,
		targetBranch: String
	): GitCherryPickResult = __decorator.decorateApiCall {
		CodeViewService.Flags.CherryPick.check(__service)
		__service.makeCallNotNull("CodeViewService", "cherryPickCommit", JsonObjectWrapper(jsonObjectNode {
			"project".putValue {
				// The project goes under "project" as a nested value filled by jsonify_ProjectKey
				// with the service registry. The three strings below are plain top-level fields.
				value {
					if (project != null) {
						jsonify_ProjectKey(project, this, __service.registry)
					}
				}
			}
			// repository, commit and targetBranch are copied verbatim into JSON strings. The proxy
			// passes them on without checking or resolving them.
			put("repository", repository)
			put("commit", commit)
			put("targetBranch", targetBranch)
		}) as JsonObject, true, parser = CodeViewServiceProxyCherryPickCommitResultClosure1x1())
	}

	/**
	 * Same request shape as cherryPickCommit, but the project is a ProjectIdentifier, the method
	 * name is "cherryPickCommit2" and the gate is the BranchApi flag instead of CherryPick.
	 */
	override suspend fun cherryPickCommit2(
		project: ProjectIdentifier,
		repository: String,
		commit: String,
		targetBranch: String
	): GitCherryPickResult = __decorator.decorateApiCall {
		CodeViewService.Flags.BranchApi.check(__service)
		__service.makeCallNotNull("CodeViewService", "cherryPickCommit2", JsonObjectWrapper(jsonObjectNode {
			"project".putValue {
				value {
					if (project != null) {
						jsonify_ProjectIdentifier(project, this, __service.registry)
					}
				}
			}
			put("repository", repository)
			put("commit", commit)
			put("targetBranch", targetBranch)
		}) as JsonObject, true, parser = CodeViewServiceProxyCherryPickCommit2ResultClosure1x1())
	}

    /**
     * Deletes one branch. The payload is assembled with JsonBuilderContext directly instead of the
     * DSL, no flag check comes first, and the request goes out through makeCall without a parser,
     * so the method yields Unit.
     */
    override suspend fun deleteBranch(project: circlet.client.api.ProjectKey, repository: String, branch: String): Unit = __decorator.decorateApiCall {
        // Jackson's JsonNodeFactory with bigDecimalExact set to false. Nested contexts created
        // below reuse this factory through valueContext.factory, and they reuse jsonTreeParser
        // through valueContext.mapper.
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser).also {
            it.putContext("project").also { valueContext ->
                // the project is written as a nested object node
                val objNode = valueContext.factory.objectNode()
                JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper).also { objContext ->
                    project?.also { project_ ->
                        jsonify_ProjectKey(project_, objContext, __service.registry)
                    }
                }
                // Attaches the object node to the root's "project" key. By this point the node
                // already holds whatever jsonify_ProjectKey wrote into it.
                valueContext.nodeSetter(objNode)
            }
            it.put("repository", repository)
            it.put("branch", branch)
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        // No parser is passed, so the server's answer is never read. The trailing Unit makes Unit
        // the lambda's value and therefore the method's result.
        __service.makeCall("CodeViewService", "deleteBranch", _payload, true)
        Unit
    }

    /**
     * Variant of deleteBranch that takes a ProjectIdentifier and sends the method "deleteBranch2".
     * Unlike deleteBranch, it checks the BranchApi flag before it builds anything.
     */
    override suspend fun deleteBranch2(project: circlet.client.api.ProjectIdentifier, repository: String, branch: String): Unit = __decorator.decorateApiCall {
        check(CodeViewService.Flags.BranchApi, __service)
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser).also {
            it.putContext("project").also { valueContext ->
                // the project is written as a nested object node
                val objNode = valueContext.factory.objectNode()
                JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper).also { objContext ->
                    project?.also { project_ ->
                        jsonify_ProjectIdentifier(project_, objContext, __service.registry)
                    }
                }
                valueContext.nodeSetter(objNode)
            }
            it.put("repository", repository)
            it.put("branch", branch)
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("CodeViewService", "deleteBranch2", _payload, true)
        Unit
    }

    /**
     * Removes a repository's merged branches. The payload carries only the project and the
     * repository name, and, as in deleteBranch, the answer is sent unparsed and the method returns
     * Unit.
     */
    override suspend fun deleteMergedBranches(project: circlet.client.api.ProjectKey, repository: String): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser).also {
            it.putContext("project").also { valueContext ->
                // the project is written as a nested object node
                val objNode = valueContext.factory.objectNode()
                JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper).also { objContext ->
                    project?.also { project_ ->
                        jsonify_ProjectKey(project_, objContext, __service.registry)
                    }
                }
                valueContext.nodeSetter(objNode)
            }
            it.put("repository", repository)
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("CodeViewService", "deleteMergedBranches", _payload, true)
        Unit
    }

    /**
     * Commits edits to several files on targetBranch, starting from baseCommit, with
     * commitMessage. Each GitCommitFileRequest becomes one element of the "files" array, and the
     * resulting GitCommitResult is returned non-null.
     */
    override suspend fun editFiles(
        project: ProjectKey,
        repository: String,
        baseCommit: String,
        targetBranch: String,
        commitMessage: String,
        files: List<GitCommitFileRequest>
    ): GitCommitResult =
        __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value { project?.let { e -> jsonify_ProjectKey(e, this, __service.registry) } }
                }
                put("repository", repository)
                put("baseCommit", baseCommit)
                put("targetBranch", targetBranch)
                put("commitMessage", commitMessage)
                "files".putArray {
                    // Elements are pushed in list order, each as a nested value written by
                    // jsonify_GitCommitFileRequest.
                    files.forEach { e ->
                        pushValue {
                            value { jsonify_GitCommitFileRequest(e, this, __service.registry) }
                        }
                    }
                }
            })
            // Sends with withRetry true and the editFiles closure as parser. The call is the
            // lambda's last expression and so becomes the method's result.
            __service.makeCallNotNull(
                "CodeViewService", "editFiles",
                _payload,
                true,
                parser = CodeViewServiceProxyEditFilesResultClosure1x1()
            )
        }

    /**
     * Lists commits of path, each with its change, starting at commit when one is given. commit
     * and limit are optional and are written only when non-null.
     */
    override suspend fun fileHistory(
        project: ProjectKey,
        repository: String,
        commit: String?,
        path: String,
        limit: Int?
    ): List<GitCommitInfoWithChange> =
        __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value { project?.let { e -> jsonify_ProjectKey(e, this, __service.registry) } }
                }
                put("repository", repository)
                // A null commit leaves the key out instead of writing JSON null. For example,
                // fileHistory(p, "repo", null, "a.kt", null) sends only project, repository and
                // path.
                commit?.let { e -> put("commit", e) }
                put("path", path)
                // The LimitForFileHistory flag check sits inside this branch. A call with limit =
                // null never consults the flag, while limit = 50 runs the check before "limit": 50
                // is written.
                limit?.let { e ->
                    // The limit is only sent once the server is known to support it
                    CodeViewService.Flags.LimitForFileHistory.check(__service)
                    put("limit", e)
                }
            })
            __service.makeCallNotNull(
                "CodeViewService", "fileHistory",
                _payload,
                true,
                parser = CodeViewServiceProxyFileHistoryResultClosure1x1()
            )
        }

    /**
     * Asks which of the given paths exist at commit. The decorated call's parsed List<String> is
     * stored in result and returned unchanged.
     */
    override suspend fun filesExist(
        project: ProjectKey,
        repository: String,
        commit: String,
        paths: List<String>
    ): List<String> {
        val result = __decorator.decorateApiCall {
            val __payload = jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                put("commit", commit)
                // Each path is pushed as a plain string element, in the order of the paths list.
                putArray("paths") {
                    paths.forEach { push(it) }
                }
            }
            __service.makeCallNotNull("CodeViewService", "filesExist", __payload,
                    true, parser = CodeViewServiceProxyFilesExistResultClosure1x1())
        }
        return result
    }

    /**
     * Fetches committer profiles for a repository after checking the Authors flag. The optional
     * query narrows the request.
     */
    override suspend fun getAuthors(project: ProjectKey, repository: String, query: String?): List<GitCommitterProfile> {
        val result = __decorator.decorateApiCall {
            check(CodeViewService.Flags.Authors, __service)
            val __payload = jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                // A null query produces no "query" key. Any non-null string is sent as given.
                query?.let { put("query", it) }
            }
            __service.makeCallNotNull("CodeViewService", "getAuthors", __payload,
                    true, parser = CodeViewServiceProxyGetAuthorsResultClosure1x1())
        }
        return result
    }

    /**
     * Looks up the branch whose head is branchHead, behind the GetBranchDetails flag. It uses
     * makeCall with a nullable return type, so the nullable parse result is returned as is.
     */
    override suspend fun getBranchDetails(project: ProjectKey, repository: String, branchHead: String) : BranchDetails? = __decorator.decorateApiCall {
        CodeViewService.Flags.GetBranchDetails.check(__service)
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val projectContext = root.putContext("project")
        val projectNode = projectContext.factory.objectNode()
        // The project is serialized into a fresh object node through its own JsonBuilderContext
        // and then attached with nodeSetter. This is the pattern the builder-based methods in this
        // class use for nested arguments.
        jsonify_ProjectKey(project, JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper), __service.registry)
        projectContext.nodeSetter(projectNode)
        root.put("repository", repository)
        root.put("branchHead", branchHead)
        val __parameters: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("CodeViewService", "getBranchDetails", __parameters, true, parser = CodeViewServiceProxyGetBranchDetailsResultClosure1x1())
    }

    /**
     * Pages through branches according to batchInfo, optionally filtered by query and kind.
     * batchInfo and project become nested objects, and the Batch<BranchDetails> is returned
     * through makeCallNotNull without any flag check.
     */
    override suspend fun getBranches(batchInfo: BatchInfo, project: ProjectKey, repository: String, query: String?, kind: BranchType?) : Batch<BranchDetails> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val batchInfoContext = root.putContext("batchInfo")
        val batchInfoNode = batchInfoContext.factory.objectNode()
        jsonify_BatchInfo(batchInfo, JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper), __service.registry)
        batchInfoContext.nodeSetter(batchInfoNode)
        val projectContext = root.putContext("project")
        val projectNode = projectContext.factory.objectNode()
        jsonify_ProjectKey(project, JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper), __service.registry)
        projectContext.nodeSetter(projectNode)
        root.put("repository", repository)
        if (query != null) root.put("query", query)
        // Unlike project, kind is written straight into the value context from putContext("kind")
        // instead of into a separate object node. It is written only when non-null.
        if (kind != null) jsonify_BranchType(kind, root.putContext("kind"), __service.registry)
        val __parameters: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("CodeViewService", "getBranches", __parameters, true, parser = CodeViewServiceProxyGetBranchesResultClosure1x1())
    }

    /**
     * Counts branches with the same optional query and kind filters as getBranches, but without
     * batchInfo. The parsed reply is converted to Int after the decorated call has returned.
     */
    override suspend fun getBranchesCount(project: ProjectKey, repository: String, query: String?, kind: BranchType?): Int {
        val __result = __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            JsonBuilderContext(__root, __factory, jsonTreeParser).let { __builder ->
                __builder.putContext("project").let { projectValue ->
                    val __forKey = projectValue.factory.objectNode()
                    JsonBuilderContext(__forKey, projectValue.factory, projectValue.mapper).let { keyContext ->
                        if (project != null) {
                            jsonify_ProjectKey(project, keyContext, __service.registry)
                        }
                    }
                    projectValue.nodeSetter(__forKey)
                }
                __builder.put("repository", repository)
                if (query != null) {
                    __builder.put("query", query)
                }
                if (kind != null) {
                    __builder.putContext("kind").let { valueBuilder ->
                        jsonify_BranchType(kind, valueBuilder, __service.registry)
                    }
                }
            }
            val __response = __service.makeCallNotNull("CodeViewService", "getBranchesCount", JsonObjectWrapper(__root), true, parser = CodeViewServiceProxyGetBranchesCountResultClosure1x1())
            __response
        }
        // The parsed value is cast to Number and narrowed with toInt, so a Long 42 becomes 42. A
        // value that is not a Number makes the cast throw ClassCastException.
        return (__result as Number).toInt()
    }
    /**
     * Requests navigation markup for a file at commit, optionally pinned to blobId. It calls
     * makeCall and then casts the result to the non-null FileNavigationMarkup.
     */
    override suspend fun getCodeNavigationMarkupTokens(project: ProjectKey, repository: String, commit: String, path: String, blobId: String?): FileNavigationMarkup {
        val __result = __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            JsonBuilderContext(__root, __factory, jsonTreeParser).let { __builder ->
                __builder.putContext("project").let { projectValue ->
                    val __forKey = projectValue.factory.objectNode()
                    JsonBuilderContext(__forKey, projectValue.factory, projectValue.mapper).let { keyContext ->
                        if (project != null) {
                            jsonify_ProjectKey(project, keyContext, __service.registry)
                        }
                    }
                    projectValue.nodeSetter(__forKey)
                }
                __builder.put("repository", repository)
                __builder.put("commit", commit)
                __builder.put("path", path)
                if (blobId != null) {
                    __builder.put("blobId", blobId)
                }
            }
            val __response = __service.makeCall("CodeViewService", "getCodeNavigationMarkupTokens", JsonObjectWrapper(__root), true, parser = CodeViewServiceProxyGetCodeNavigationMarkupTokensResultClosure1x1())
            __response
        }
        // The cast targets a non-null type, so a null result from makeCall ends in an exception
        // here instead of being returned as null.
        return __result as FileNavigationMarkup
    }

    /**
     * Lists branches for commit behind the GetCommitBranches flag. The project is a
     * ProjectIdentifier, and prefix and limit are optional filters.
     */
    override suspend fun getCommitBranches(
        project: ProjectIdentifier,
        repository: String,
        commit: String,
        prefix: String?,
        limit: Int?
    ): List<BranchInfo> = __decorator.decorateApiCall {
        CodeViewService.Flags.GetCommitBranches.check(__service)
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)

        // "project" is written as a nested object
        val projectContext = root.putContext("project")
        val projectNode = projectContext.factory.objectNode()
        val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
        if (project != null) {
            jsonify_ProjectIdentifier(project, projectBuilder, __service.registry)
        }
        projectContext.nodeSetter(projectNode)

        root.put("repository", repository)
        root.put("commit", commit)
        if (prefix != null) {
            root.put("prefix", prefix)
        }
        // limit is written as a JSON number; for example, limit = 20 adds "limit": 20. With null,
        // the payload has no limit key at all.
        if (limit != null) {
            root.put("limit", limit)
        }

        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull(
            "CodeViewService",
            "getCommitBranches",
            _payload,
            true,
            parser = CodeViewServiceProxyGetCommitBranchesResultClosure1x1()
        )
    }

    /**
     * Returns the changes of the listed commits one batch at a time, as described by batchInfo. No
     * flag is checked, and both batchInfo and project are written as nested objects.
     */
    override suspend fun getCommitChanges(
        batchInfo: BatchInfo,
        project: ProjectKey,
        repository: String,
        commits: List<String>
    ): Batch<GitCommitChange> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)

        // "batchInfo" is written as a nested object
        val batchInfoContext = root.putContext("batchInfo")
        val batchInfoNode = batchInfoContext.factory.objectNode()
        val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
        if (batchInfo != null) {
            jsonify_BatchInfo(batchInfo, batchInfoBuilder, __service.registry)
        }
        batchInfoContext.nodeSetter(batchInfoNode)

        // "project" is written as a nested object
        val projectContext = root.putContext("project")
        val projectNode = projectContext.factory.objectNode()
        val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
        if (project != null) {
            jsonify_ProjectKey(project, projectBuilder, __service.registry)
        }
        projectContext.nodeSetter(projectNode)

        root.put("repository", repository)

        // "commits" is written as an array of strings
        val commitsNode = root.__factory.arrayNode()
        root.__node.set<JsonNode>("commits", commitsNode)
        val commitsBuilder = JsonArrayBuilderContext(commitsNode, root.__factory, root.__mapper)
        commits.forEach { commitsBuilder.push(it) }

        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull(
            "CodeViewService",
            "getCommitChanges",
            _payload,
            true,
            parser = CodeViewServiceProxyGetCommitChangesResultClosure1x1()
        )
    }

    /**
     * One commit, a required limit and a ProjectIdentifier, gated by the GetCommitChanges flag.
     * The result is a flat List<GitFileChange> instead of a Batch.
     */
    override suspend fun getCommitChangesHttp(project: ProjectIdentifier, repository: String, commit: String, limit: Int): List<GitFileChange> =
        __decorator.decorateApiCall {
            CodeViewService.Flags.GetCommitChanges.check(__service)
            val __method = "getCommitChangesHttp"
            val __serviceName = "CodeViewService"
            // Here __result holds the request payload, and __result1 below holds the parsed reply
            // that the lambda returns.
            val __result: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                }
                put("repository", repository)
                put("commit", commit)
                // limit is a non-null Int, so every request carries it as a number.
                put("limit", limit)
            })
            val __result1 = __service.makeCallNotNull(
                __serviceName,
                __method,
                __result,
                true,
                parser = CodeViewServiceProxyGetCommitChangesHttpResultClosure1x1()
            )
            __result1
        }

    /**
     * Fetches commit info for the listed commit ids in a single request, with no flag check. The
     * ids go into a "commits" string array in the order given.
     */
    override suspend fun getCommits(project: ProjectKey, repository: String, commits: List<String>): List<GitCommitInfo> =
        __decorator.decorateApiCall {
            val __method = "getCommits"
            val __serviceName = "CodeViewService"
            val __result: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { jsonify_ProjectKey(it, this, __service.registry) }
                    }
                }
                put("repository", repository)
                "commits".putArray {
                    commits.forEach { commitId: String ->
                        push(commitId)
                    }
                }
            })
            val __result1 = __service.makeCallNotNull(
                __serviceName,
                __method,
                __result,
                true,
                parser = CodeViewServiceProxyGetCommitsResultClosure1x1()
            )
            __result1
        }

    /**
     * Sends a list of commit ids and gets back a List<CommitBranches>, behind the
     * GetCommitsBranches flag. The ids go into "commitIds", and limit is added only when non-null.
     */
    override suspend fun getCommitsBranches(
        project: ProjectKey,
        repository: String,
        commitIds: List<String>,
        limit: Int?
    ): List<CommitBranches> {
        return __decorator.decorateApiCall {
            check(CodeViewService.Flags.GetCommitsBranches, __service)
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __objctx = JsonBuilderContext(__node, __factory, jsonTreeParser)

            //project
            val project__ctx = __objctx.putContext("project")
            val project__node = project__ctx.factory.objectNode()
            val project__objctx = JsonBuilderContext(project__node, project__ctx.factory, project__ctx.mapper)
            if (project != null) {
                jsonify_ProjectKey(project, project__objctx, __service.registry)
            }
            project__ctx.nodeSetter(project__node)

            __objctx.put("repository", repository)

            //commitIds
            val commitIds__node = __objctx.__factory.arrayNode()
            // The array is attached to the root node before the loop fills it, relying on Jackson
            // storing child nodes by reference.
            __objctx.__node.set<JsonNode>("commitIds", commitIds__node)
            val commitIds__arrctx = JsonArrayBuilderContext(commitIds__node, __objctx.__factory, __objctx.__mapper)
            for (commitIds0 in commitIds){
                commitIds__arrctx.push(commitIds0)
            }
            if (limit != null) {
                __objctx.put("limit", limit)
            }

            val __payload = JsonObjectWrapper(__node)
            // the response is parsed by the generated closure
            __service.makeCallNotNull("CodeViewService", "getCommitsBranches", __payload, true) { json, registry ->
                CodeViewServiceProxyGetCommitsBranchesResultClosure1x1()(json, registry)
            }
        }
    }

    /**
     * Builds exactly the same payload as getCommitsBranches. It differs only in its flag, its
     * method name and its result type, List<BranchInfo>.
     */
    override suspend fun getCommitsCommonBranches(
        project: ProjectKey,
        repository: String,
        commitIds: List<String>,
        limit: Int?
    ): List<BranchInfo> {
        return __decorator.decorateApiCall {
            check(CodeViewService.Flags.GetCommitsCommonBranches, __service)
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __objctx = JsonBuilderContext(__node, __factory, jsonTreeParser)

            //project
            val project__ctx = __objctx.putContext("project")
            val project__node = project__ctx.factory.objectNode()
            val project__objctx = JsonBuilderContext(project__node, project__ctx.factory, project__ctx.mapper)
            if (project != null) {
                jsonify_ProjectKey(project, project__objctx, __service.registry)
            }
            project__ctx.nodeSetter(project__node)

            __objctx.put("repository", repository)

            //commitIds
            val commitIds__node = __objctx.__factory.arrayNode()
            __objctx.__node.set<JsonNode>("commitIds", commitIds__node)
            val commitIds__arrctx = JsonArrayBuilderContext(commitIds__node, __objctx.__factory, __objctx.__mapper)
            for (commitIds0 in commitIds){
                commitIds__arrctx.push(commitIds0)
            }
            if (limit != null) {
                __objctx.put("limit", limit)
            }

            val __payload = JsonObjectWrapper(__node)
            // the response is parsed by the generated closure
            __service.makeCallNotNull("CodeViewService", "getCommitsCommonBranches", __payload, true) { json, registry ->
                CodeViewServiceProxyGetCommitsCommonBranchesResultClosure1x1()(json, registry)
            }
        }
    }

    /**
     * Sends the project and the repository name and returns what the default-branch closure
     * parses. No flag is checked, and the return type is inferred from the makeCall expression.
     */
    override suspend fun getDefaultBranch(project: ProjectKey, repository: String) = __decorator.decorateApiCall {
      val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
        // the project key is written as a nested object
        "project".putValue {
          value {
            if (project != null) jsonify_ProjectKey(project, this, __service.registry)
          }
        }
        put("repository", repository)
      })

      // withRetry is true, as in every call of this class except the three subscriptions.
      __service.makeCall("CodeViewService", "getDefaultBranch", _payload, true,
                         parser = CodeViewServiceProxyGetDefaultBranchResultClosure1x1())
    }

    /**
     * Same payload as getDefaultBranch, a project plus a repository name, sent as "getDefaultHead"
     * with its own parser.
     */
    override suspend fun getDefaultHead(project: ProjectKey, repository: String) = __decorator.decorateApiCall {
      val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
        // the project key is written as a nested object
        "project".putValue {
          value {
            if (project != null) jsonify_ProjectKey(project, this, __service.registry)
          }
        }
        put("repository", repository)
      })

      // Like getDefaultBranch, this uses makeCall, so an empty repository's missing head comes
      // back as null.
      __service.makeCall("CodeViewService", "getDefaultHead", _payload, true,
                                parser = CodeViewServiceProxyGetDefaultHeadResultClosure1x1())
    }

    /**
     * Fetches the annotation of path at commit. All four arguments become fields, and the reply
     * comes through makeCallNotNull with an inferred return type.
     */
    override suspend fun getFileAnnotation(project: ProjectKey, repository: String, commit: String, path: String) = __decorator.decorateApiCall {
      val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
        // the project key is written as a nested object
        "project".putValue {
          value {
            if (project != null) jsonify_ProjectKey(project, this, __service.registry)
          }
        }
        put("repository", repository)
        put("commit", commit)
        put("path", path)
      })

      __service.makeCallNotNull("CodeViewService", "getFileAnnotation", _payload, true,
                                parser = CodeViewServiceProxyGetFileAnnotationResultClosure1x1())
    }

    /**
     * Reads a file's content at commit. The project node is built inline inside also and handed to
     * nodeSetter, and jsonify_ProjectKey is called without a null test.
     */
    public override suspend fun getFileContent(project: ProjectKey, repository: String, commit: String, path: String): FileContent? {
        return __decorator.decorateApiCall {
            val __factory: JsonNodeFactory = JsonNodeFactory(false)
            val __rootNode: ObjectNode = __factory.objectNode()
            val __ctx: JsonBuilderContext = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            // The object node is created and filled by jsonify_ProjectKey inside the also block,
            // then passed to nodeSetter. The "project" key therefore receives the completed node.
            __ctx.putContext("project").let { __valueCtx ->
                __valueCtx.nodeSetter(__valueCtx.factory.objectNode().also({
                    jsonify_ProjectKey(project, JsonBuilderContext(it, __valueCtx.factory, __valueCtx.mapper), __service.registry)
                }))
            }
            __ctx.put("repository", repository)
            __ctx.put("commit", commit)
            __ctx.put("path", path)
            val __json: JsonObject = JsonObjectWrapper(__rootNode)
            // makeCall returns a null response to the caller as a null FileContent (no file at
            // that path).
            return@decorateApiCall __service.makeCall("CodeViewService", "getFileContent", __json, true, parser = CodeViewServiceProxyGetFileContentResultClosure1x1())
        }
    }

    /**
     * Counterpart of getFileContent with an identical payload, sent as "getFileContentRaw" and
     * parsed into a nullable RawFileContent.
     */
    public override suspend fun getFileContentRaw(project: ProjectKey, repository: String, commit: String, path: String): RawFileContent? {
        return __decorator.decorateApiCall {
            val __factory: JsonNodeFactory = JsonNodeFactory(false)
            val __rootNode: ObjectNode = __factory.objectNode()
            val __ctx: JsonBuilderContext = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            __ctx.putContext("project").let { __valueCtx ->
                __valueCtx.nodeSetter(__valueCtx.factory.objectNode().also({
                    jsonify_ProjectKey(project, JsonBuilderContext(it, __valueCtx.factory, __valueCtx.mapper), __service.registry)
                }))
            }
            __ctx.put("repository", repository)
            __ctx.put("commit", commit)
            __ctx.put("path", path)
            val __json: JsonObject = JsonObjectWrapper(__rootNode)
            // The nullable result of makeCall is returned unchanged as RawFileContent?.
            return@decorateApiCall __service.makeCall("CodeViewService", "getFileContentRaw", __json, true, parser = CodeViewServiceProxyGetFileContentRawResultClosure1x1())
        }
    }

    /**
     * Fetches metadata for path. The payload has no commit field, only project, repository and
     * path, and the result is a non-null FileMeta.
     */
    public override suspend fun getFileMeta(project: ProjectKey, repository: String, path: String): FileMeta {
        return __decorator.decorateApiCall {
            val __factory: JsonNodeFactory = JsonNodeFactory(false)
            val __rootNode: ObjectNode = __factory.objectNode()
            val __ctx: JsonBuilderContext = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            __ctx.putContext("project").let { __valueCtx ->
                __valueCtx.nodeSetter(__valueCtx.factory.objectNode().also({
                    jsonify_ProjectKey(project, JsonBuilderContext(it, __valueCtx.factory, __valueCtx.mapper), __service.registry)
                }))
            }
            __ctx.put("repository", repository)
            __ctx.put("path", path)
            val __json: JsonObject = JsonObjectWrapper(__rootNode)
            return@decorateApiCall __service.makeCallNotNull("CodeViewService", "getFileMeta", __json, true, parser = CodeViewServiceProxyGetFileMetaResultClosure1x1())
        }
    }

    /**
     * Pages through heads matching filter, optionally restricted to refTypes, behind the
     * GetFilteredHeads flag. References to __service are qualified with this@CodeViewServiceProxy
     * so that inside the nested DSL blocks they name the proxy's field explicitly.
     */
    override suspend fun getFilteredHeads(project: ProjectKey, repository: String, refTypes: Collection<RefsType>?, filter: String, batchInfo: BatchInfo): Batch<BranchInfo> {
        val result = __decorator.decorateApiCall {
            val flag: ApiFlag = CodeViewService.Flags.GetFilteredHeads
            flag.check(this@CodeViewServiceProxy.__service)
            val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, this@CodeViewServiceProxy.__service.registry)
                        }
                    }
                }
                put("repository", repository)
                // A null refTypes omits the key. Otherwise each RefsType is pushed as its own
                // array element through jsonify_RefsType, in the collection's iteration order.
                refTypes?.let { refTypes ->
                    "refTypes".putArray {
                        refTypes.forEach {
                            pushValue {
                                jsonify_RefsType(it, this, this@CodeViewServiceProxy.__service.registry)
                            }
                        }
                    }
                }
                put("filter", filter)
                "batchInfo".putValue {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, this@CodeViewServiceProxy.__service.registry)
                        }
                    }
                }
            })
            // The reply is parsed and returned through a local alias of the proxy's service.
            val service = this@CodeViewServiceProxy.__service
            service.makeCallNotNull("CodeViewService", "getFilteredHeads", __payload, true, parser = CodeViewServiceProxyGetFilteredHeadsResultClosure1x1())
        }
        return result
    }

    /**
     * Lists heads for several GitBranchFilter entries with plain skip and limit paging instead of
     * batchInfo. Each filter becomes a nested object inside "filters", and the result is a
     * List<GitBranchList>.
     */
    override suspend fun getHeads(project: ProjectKey, repository: String, filters: List<GitBranchFilter>, skip: Int, limit: Int): List<GitBranchList> {
        val result = __decorator.decorateApiCall {
            val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, this@CodeViewServiceProxy.__service.registry)
                        }
                    }
                }
                put("repository", repository)
                "filters".putArray {
                    filters.forEach {
                        pushValue {
                            value {
                                jsonify_GitBranchFilter(it, this, this@CodeViewServiceProxy.__service.registry)
                            }
                        }
                    }
                }
                // skip and limit are required Ints and are always written as numbers.
                put("skip", skip)
                put("limit", limit)
            })
            val service = this@CodeViewServiceProxy.__service
            service.makeCallNotNull("CodeViewService", "getHeads", __payload, true, parser = CodeViewServiceProxyGetHeadsResultClosure1x1())
        }
        return result
    }

    /**
     * Requests an inline diff for one GitCommitChange. The whole payload is built inside a run
     * block that is passed as makeCall's payload argument, and the nullable InlineDiff result is
     * returned.
     */
    override suspend fun getInlineDiff(
        project: ProjectKey,
        repository: String,
        change: GitCommitChange,
        ignoreWhitespaces: Boolean,
        squashSimpleChanges: Boolean,
        selectedRevision: List<String>?
    ): InlineDiff? {
        val __result = __decorator.decorateApiCall {
            // Captures the proxy's service in a local, and the makeCall below is invoked on that
            // local.
            val __service = __service

            __service.makeCall(
                "CodeViewService", "getInlineDiff", run {
                    val JNF = JsonNodeFactory(false)
                    val __root = JNF.objectNode()
                    val __builder = JsonBuilderContext(__root, JNF, jsonTreeParser)

                    // Each parameter is re-declared as a local with the same name and value inside
                    // the run block that produces the payload.
                    val project = project
                    val repository = repository
                    val change = change
                    val ignoreWhitespaces = ignoreWhitespaces
                    val squashSimpleChanges = squashSimpleChanges
                    val selectedRevision = selectedRevision
                    val __proxy = this

                    // Each nested argument gets its own run scope, which lets the names
                    // __argContext, __argNode and __argBuilder be reused for both project and
                    // change.
                    run {
                        val __argContext = __builder.putContext("project")
                        val __argNode = __argContext.factory.objectNode()
                        val __argBuilder = JsonBuilderContext(__argNode, __argContext.factory, __argContext.mapper)
                        if (project != null) jsonify_ProjectKey(
                            project,
                            __argBuilder,
                            __proxy.__service.registry
                        )
                        __argContext.nodeSetter(__argNode)
                    }
                    __builder.put("repository", repository)

                    run {
                        val __argContext = __builder.putContext("change")
                        val __argNode = __argContext.factory.objectNode()
                        val __argBuilder = JsonBuilderContext(__argNode, __argContext.factory, __argContext.mapper)
                        if (change != null) jsonify_GitCommitChange(
                            change,
                            __argBuilder,
                            __proxy.__service.registry
                        )
                        __argContext.nodeSetter(__argNode)
                    }
                    // Both Booleans are always sent; for example, ignoreWhitespaces = true gives
                    // "ignoreWhitespaces": true.
                    __builder.put("ignoreWhitespaces", ignoreWhitespaces)


                    __builder.put("squashSimpleChanges", squashSimpleChanges)

                    // selectedRevision is optional. null leaves the key out, while a list such as
                    // ["a1", "b2"] is written as a string array in the same order.
                    if (selectedRevision != null) {
                        run {
                            val __arrayNode = __builder.__factory.arrayNode()
                            __builder.__node.set<JsonNode>("selectedRevision", __arrayNode)
                            val __argBuilder = JsonArrayBuilderContext(__arrayNode, __builder.__factory, __builder.__mapper)
                            for (it in selectedRevision) {
                                __argBuilder.push(it)
                            }
                        }
                    }
                    // The root object is returned as the request payload; the true argument and
                    // the result parser follow it into makeCall.
                    JsonObjectWrapper(__root)
                },
                true,
                parser = CodeViewServiceProxyGetInlineDiffResultClosure1x1()
            )
        }
        return __result
    }

    /**
     * Pages through heads matching the strings in pattern, with isRegex sent alongside them,
     * behind the GetHeads flag. The project is a ProjectIdentifier, and the Batch<BranchInfo>
     * comes from makeCallNotNull.
     */
    override suspend fun getHeads2(
        project: ProjectIdentifier,
        repository: String,
        pattern: List<String>,
        isRegex: Boolean,
        batchInfo: BatchInfo
    ): Batch<BranchInfo> {
        val __result = __decorator.decorateApiCall {
            val __flag = CodeViewService.Flags.GetHeads
            val __service = __service
            // The flag check finishes before makeCallNotNull evaluates its payload argument, so
            // the request body is built only after the check returns.
            check(__flag, __service)

            __service.makeCallNotNull(
                "CodeViewService", "getHeads2", run {
                    val JNF = JsonNodeFactory(false)
                    val __root = JNF.objectNode()
                    val __builder = JsonBuilderContext(__root, JNF, jsonTreeParser)

                    val project = project
                    val repository = repository
                    val pattern = pattern
                    val isRegex = isRegex
                    val batchInfo = batchInfo
                    val __proxy = this

                    run {
                        val __argContext = __builder.putContext("project")
                        val __argNode = __argContext.factory.objectNode()
                        val __argBuilder = JsonBuilderContext(__argNode, __argContext.factory, __argContext.mapper)
                        if (project != null) jsonify_ProjectIdentifier(
                            project,
                            __argBuilder,
                            __proxy.__service.registry
                        )
                        __argContext.nodeSetter(__argNode)
                    }
                    __builder.put("repository", repository)

                    // The patterns go into a string array attached to the root before the loop
                    // pushes them, one element per pattern, in list order.
                    run {
                        val __arrayNode = __builder.__factory.arrayNode()
                        __builder.__node.set<JsonNode>("pattern", __arrayNode)
                        val __argBuilder = JsonArrayBuilderContext(__arrayNode, __builder.__factory, __builder.__mapper)
                        for (it in pattern) {
                            __argBuilder.push(it)
                        }
                    }
                    __builder.put("isRegex", isRegex)

                    run {
                        val __argContext = __builder.putContext("batchInfo")
                        val __argNode = __argContext.factory.objectNode()
                        val __argBuilder = JsonBuilderContext(__argNode, __argContext.factory, __argContext.mapper)
                        if (batchInfo != null) jsonify_BatchInfo(
                            batchInfo,
                            __argBuilder,
                            __proxy.__service.registry
                        )
                        __argContext.nodeSetter(__argNode)
                    }
                    JsonObjectWrapper(__root)
                },
                true,
                parser = CodeViewServiceProxyGetHeads2ResultClosure1x1()
            )
        }
        return __result
    }

    /**
     * Diffs several string pairs in one call, without any project or repository. The result is a
     * non-null List<InlineDiff>.
     */
    override suspend fun getInlineDiffForStrings(
        requests: kotlin.collections.Collection<StringsDiffRequest>,
        ignoreWhitespaces: kotlin.Boolean
    ): kotlin.collections.List<InlineDiff> {
        return __decorator.decorateApiCall {
            // Arguments are positional here: true is withRetry, and null fills the meta slot that
            // the subscription methods fill with a PacketMeta. The closure is the parser.
            __service.makeCallNotNull(
                "CodeViewService",
                "getInlineDiffForStrings",
                JsonObjectWrapper(jsonObjectNode {
                    "requests".putArray {
                        // Each StringsDiffRequest becomes a nested value in the "requests" array,
                        // in the collection's iteration order.
                        requests.forEach { pushValue { value { jsonify_StringsDiffRequest(it, this, __service.registry) } } }
                    }
                    put("ignoreWhitespaces", ignoreWhitespaces)
                }),
                true,
                null,
                CodeViewServiceProxyGetInlineDiffForStringsResultClosure1x1()
            )
        }
    }

    /**
     * Inline diff for one file of a merge, described by a GitMergedFile instead of a
     * GitCommitChange. It has the same whitespace and squash switches as getInlineDiff and no flag
     * check.
     */
    override suspend fun getMergeInlineDiff(
        project: ProjectKey,
        repository: kotlin.String,
        merge: GitMergedFile,
        ignoreWhitespaces: kotlin.Boolean,
        squashSimpleChanges: kotlin.Boolean
    ): InlineDiff? {
        return __decorator.decorateApiCall {
            // The explicit type argument InlineDiff? matches the nullable return type. meta is
            // passed positionally as null, as in getInlineDiffForStrings.
            __service.makeCall<InlineDiff?>(
                "CodeViewService",
                "getMergeInlineDiff",
                JsonObjectWrapper(jsonObjectNode {
                    "project".putValue { value { if (project != null) jsonify_ProjectKey(project, this, __service.registry) } }
                    put("repository", repository)
                    "merge".putValue { value { if (merge != null) jsonify_GitMergedFile(merge, this, __service.registry) } }
                    put("ignoreWhitespaces", ignoreWhitespaces)
                    put("squashSimpleChanges", squashSimpleChanges)
                }),
                true,
                null,
                CodeViewServiceProxyGetMergeInlineDiffResultClosure1x1()
            )
        }
    }

    /**
     * Side-by-side form of getMergeInlineDiff. It takes the same GitMergedFile and
     * ignoreWhitespaces switch but has no squash option, and returns the nullable SideBySideDiff
     * from makeCall.
     */
    override suspend fun getMergeSideBySideDiff(project: ProjectKey, repository: String, merge: GitMergedFile, ignoreWhitespaces: Boolean): SideBySideDiff? =
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                putValue("merge") {
                    value {
                        if (merge != null) {
                            jsonify_GitMergedFile(merge, this, __service.registry)
                        }
                    }
                }
                put("ignoreWhitespaces", ignoreWhitespaces)
            })
            __service.makeCall("CodeViewService", "getMergeSideBySideDiff", _payload, true, parser = CodeViewServiceProxyGetMergeSideBySideDiffResultClosure1x1())
        }

    /**
     * Fetches the overall status of each listed commit in one request.
     * getOverallCommitStatusesChannel sends the same three fields as a subscription.
     */
    override suspend fun getOverallCommitStatuses(project: ProjectKey, repository: String, commits: List<String>): List<OverallCommitStatus> =
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                putArray("commits") {
                    commits.forEach {
                        push(it)
                    }
                }
            })
            __service.makeCallNotNull("CodeViewService", "getOverallCommitStatuses", _payload, true, parser = CodeViewServiceProxyGetOverallCommitStatusesResultClosure1x1())
        }

    /**
     * Subscription form of getOverallCommitStatuses. The initial List<OverallCommitStatus> is the
     * reply to the call itself, single OverallCommitStatus values arrive on a channel bound to
     * lifetime, and both are returned together in an InitializedChannel.
     */
    override suspend fun getOverallCommitStatusesChannel(
        lifetime: LifetimeSource,
        project: ProjectKey,
        repository: String,
        commits: List<String>
    ): InitializedChannel<OverallCommitStatus, List<OverallCommitStatus>> = __decorator.decorateApiCall {
        val __r : JsonNodeFactory = JsonNodeFactory(false)
        val __n : ObjectNode = __r.objectNode()

        // Inside with, the names putContext, put, __factory and __node all refer to this root
        // builder, so the commits array below is attached to __n.
        with (JsonBuilderContext(__n, __r, runtime.json.jsonTreeParser)) {
            putContext("project").apply {
                val res = factory.objectNode()

                with (JsonBuilderContext(res, factory, mapper)) {
                    if(project != null)
                        jsonify_ProjectKey(project, this, __service.registry)
                }

                // Attaches the project object to the "project" key after jsonify_ProjectKey has
                // filled it.
                nodeSetter(res)
            }
            put("repository", repository)

            run {
                val res = __factory.arrayNode()

                // The array is attached before its elements are pushed. Jackson keeps the
                // reference, so the pushed commit ids end up inside __n.
                __node.set<JsonNode>("commits", res)

                with (JsonArrayBuilderContext(res, __factory, __mapper)) {
                    for(el in commits)
                        push(el)
                }
            }
        }

        val __param = JsonObjectWrapper(__n)
        // The flux id joins the service, the method and __service.nextId(). If nextId gives 7, the
        // id is "CodeViewService::getOverallCommitStatusesChannel/7".
        val __fluxId = FluxId("CodeViewService::getOverallCommitStatusesChannel/${__service.nextId()}")
        // The channel is created under this id and bound to the caller's lifetime before the
        // request is sent. Its parser closure receives the proxy itself.
        val __channel = channel(__fluxId, __service, lifetime, CodeViewServiceProxyGetOverallCommitStatusesChannelResultChannelClosure1x1(this@CodeViewServiceProxy))
        // The request's meta carries the same flux id as pushId, the id the channel above was
        // created with.
        val __meta = PacketMeta(pushId = __fluxId.fluxId)
        // The call goes to "flux/CodeViewService" with withRetry false. Its non-null reply, parsed
        // by the Initial closure, becomes the starting list.
        val __data = __service.makeCallNotNull("flux/CodeViewService", "getOverallCommitStatusesChannel", __param, false, __meta, CodeViewServiceProxyGetOverallCommitStatusesChannelResultInitialClosure1x1())
        // Termination handling for this flux id is bound to lifetime only after the initial reply
        // has been returned.
        handleTermination(__fluxId, __service, lifetime)
        // Pairs the channel with the initial data, and this pair is the method's result.
        InitializedChannel(__channel, __data)
    }

    /**
     * Subscribes to recently pushed branches, optionally for one project. Unlike the status
     * subscription, both the initial value and each channel element are whole lists.
     */
    override suspend fun getRecentlyPushedBranches(
        lifetime: LifetimeSource,
        projectKey: ProjectKey?
    ): InitializedChannel<List<RecentlyPushedBranch>, List<RecentlyPushedBranch>> = __decorator.decorateApiCall {
        val __r : JsonNodeFactory = JsonNodeFactory(false)
        val __n : ObjectNode = __r.objectNode()

        with (JsonBuilderContext(__n, __r, runtime.json.jsonTreeParser)) {
            // When projectKey is null the payload stays an empty object, since no other field is
            // written.
            if(projectKey != null)
                putContext("projectKey").apply {
                    val res = factory.objectNode()

                    with (JsonBuilderContext(res, factory, mapper)) {
                        jsonify_ProjectKey(projectKey, this, __service.registry)
                    }

                    nodeSetter(res)
                }
        }

        val __param = JsonObjectWrapper(__n)
        val __fluxId = FluxId("CodeViewService::getRecentlyPushedBranches/${__service.nextId()}")
        val __channel = channel(__fluxId, __service, lifetime, CodeViewServiceProxyGetRecentlyPushedBranchesResultChannelClosure1x1(this@CodeViewServiceProxy))
        val __meta = PacketMeta(pushId = __fluxId.fluxId)
        // Follows the same flux sequence as getOverallCommitStatusesChannel: id and channel first,
        // then the non-retried call carrying pushId, then termination handling.
        val __data = __service.makeCallNotNull("flux/CodeViewService", "getRecentlyPushedBranches", __param, false, __meta, CodeViewServiceProxyGetRecentlyPushedBranchesResultInitialClosure1x1())
        handleTermination(__fluxId, __service, lifetime)
        InitializedChannel(__channel, __data)
    }

    /**
     * Sends limit and, when given, a project identifier, and returns the parsed
     * List<RepositoryInProject>.
     */
    override suspend fun getRecentlyPushedByMeRepositories(
        limit: Int,
        projectIdentifier: ProjectIdentifier?
    ): List<RepositoryInProject> {
        return __decorator.decorateApiCall<List<RepositoryInProject>> {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()

            val json = JsonBuilderContext(__node, __factory, jsonTreeParser)


            // limit is always written as a number.
            json.put("limit", limit)
            if (projectIdentifier != null) {

                // The FilterRecentActivities flag is checked only when a project is given. Without
                // one, the request goes out with just limit and no flag check.
                CodeViewService.Flags.FilterRecentActivities.check(__service)
                // The project identifier is written through the value builder returned by
                // putContext, not through a separately created object node.
                json.putContext("projectIdentifier").value {
                    if (projectIdentifier != null) {
                        jsonify_ProjectIdentifier(projectIdentifier, this, __service.registry)
                    }
                }
            }

            val __args = JsonObjectWrapper (__node)
            // Named arguments show the meaning of the positional slots used elsewhere in the
            // class; in particular, the fourth argument is withRetry.
            __service.makeCallNotNull<List<RepositoryInProject>>(
                service = "CodeViewService",
                method = "getRecentlyPushedByMeRepositories",
                payload = __args,
                withRetry = true,
                parser = CodeViewServiceProxyGetRecentlyPushedByMeRepositoriesResultClosure1x1()
            )
        }
    }

    /**
     * Requests a side-by-side diff for one commit change. The payload is that of getInlineDiff
     * without squashSimpleChanges.
     */
    override suspend fun getSideBySideDiff(
        project: ProjectKey,
        repository: String,
        change: GitCommitChange,
        ignoreWhitespaces: Boolean,
        selectedRevision: List<String>?
    ): SideBySideDiff? {
        // The type argument SideBySideDiff? fixes the lambda's result to the method's nullable
        // return type.
        return __decorator.decorateApiCall<SideBySideDiff?> {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()

            val json = JsonBuilderContext(__node, __factory, jsonTreeParser)


            json.putContext("project").value {
                if (project != null) {
                    jsonify_ProjectKey(project, this, __service.registry)
                }
            }
            json.put("repository", repository)
            json.putContext("change").value {
                if (change != null) {
                    jsonify_GitCommitChange(change, this, __service.registry)
                }
            }
            json.put("ignoreWhitespaces", ignoreWhitespaces)
            // Only a non-null selectedRevision produces the key. Its array is attached to the root
            // node first, and the revisions are then pushed in order.
            if (selectedRevision != null) {
                val __arrayNode = json.__factory.arrayNode()
                json.__node.set<JsonNode>("selectedRevision", __arrayNode)
                val __array = JsonArrayBuilderContext(__arrayNode, json.__factory, json.__mapper)
                for (__arrayItem in selectedRevision) {
                    __array.push(__arrayItem)
                }
            }

            val __args = JsonObjectWrapper (__node)
            __service.makeCall<SideBySideDiff>(
                service = "CodeViewService",
                method = "getSideBySideDiff",
                payload = __args,
                withRetry = true,
                parser = CodeViewServiceProxyGetSideBySideDiffResultClosure1x1()
            )
        }
    }

    /**
     * Highlights a code snippet that belongs to no project or repository. Only content is
     * required, and the returned FileContent is non-null.
     */
    override suspend fun highlightCodeSnippet(
        content: String,
        lang: String?,
        extraSyntaxMarkup: List<SyntaxMarkup>?
    ): FileContent {
        return __decorator.decorateApiCall {
            val __ktorCallPayload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                put("content", content)
                // A null lang leaves the key out of the payload.
                lang?.let { put("lang", it) }
                // extraSyntaxMarkup is optional. When present, each SyntaxMarkup becomes a nested
                // value in the array, in list order.
                extraSyntaxMarkup?.let { list ->
                    "extraSyntaxMarkup".putArray {
                        list.forEach {
                            pushValue { value { jsonify_SyntaxMarkup(it, this, __service.registry) } }
                        }
                    }
                }
            })
            __service.makeCallNotNull("CodeViewService", "highlightCodeSnippet", __ktorCallPayload, true, parser = CodeViewServiceProxyHighlightCodeSnippetResultClosure1x1())
        }
    }

    /**
     * Pages through a repository's commits for a ProjectIdentifier, optionally filtered by query.
     * batchInfo is written first, and the Batch<GitCommitInfo> is non-null.
     */
    override suspend fun listCommits(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        repository: String,
        query: String?
    ): Batch<GitCommitInfo> {
        return __decorator.decorateApiCall {
            val __ktorCallPayload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "batchInfo".putValue {
                    value { if (batchInfo != null) jsonify_BatchInfo(batchInfo, this, __service.registry) }
                }
                "project".putValue {
                    value { if (project != null) jsonify_ProjectIdentifier(project, this, __service.registry) }
                }
                put("repository", repository)
                query?.let { put("query", it) }
            })

            __service.makeCallNotNull("CodeViewService", "listCommits", __ktorCallPayload, true, parser = CodeViewServiceProxyListCommitsResultClosure1x1())
        }
    }

    /**
     * Lists files of a repository with several optional selectors. commit, path, file and limit
     * are omitted when null, while options is always written as an array.
     */
    override suspend fun listFiles(
        project: ProjectKey,
        repository: String,
        commit: String?,
        path: String?,
        file: String?,
        options: List<ListFilesOptions>,
        limit: Int?
    ): List<GitFile> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { jsonify_ProjectKey(it, this, __service.registry) }
                    }
                }
                put("repository", repository)
                commit?.let { put("commit", it) }
                path?.let { put("path", it) }
                file?.let { put("file", it) }
                "options".putArray {
                    options.forEach {
                        pushValue {
                            // Each ListFilesOptions value is written straight into its array
                            // element by jsonify_ListFilesOptions, without the value wrapper used
                            // for object arguments.
                            jsonify_ListFilesOptions(it, this, __service.registry)
                        }
                    }
                }
                limit?.let { put("limit", it) }
            })
            __service.makeCallNotNull(
                "CodeViewService",
                "listFiles",
                _payload,
                true,
                parser = CodeViewServiceProxyListFilesResultClosure1x1()
            )
        }
    }

    /**
     * Lists the entries of one directory at a given commit. All four arguments are required, and
     * the call is gated by the ListFilesInDirectory flag.
     */
    override suspend fun listFilesInDirectory(
        project: ProjectIdentifier,
        repository: String,
        commit: String,
        path: String
    ): List<GitFile> {
        return __decorator.decorateApiCall {
            // the call is only allowed when the flag is enabled
            check(CodeViewService.Flags.ListFilesInDirectory, __service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                }
                put("repository", repository)
                put("commit", commit)
                put("path", path)
            })
            __service.makeCallNotNull(
                "CodeViewService",
                "listFilesInDirectory",
                _payload,
                true,
                parser = CodeViewServiceProxyListFilesInDirectoryResultClosure1x1()
            )
        }
    }

    /**
     * Requests a merge of sourceBranch after the BranchApi flag check. targetBranch and
     * commitMessage are left out when null, and mergeMode is always written by
     * jsonify_GitMergeMode.
     */
    override suspend fun mergeBranch2(project: ProjectIdentifier, repository: String, sourceBranch: String, targetBranch: String?, commitMessage: String?, mergeMode: GitMergeMode): GitMergeBranchResult = __decorator.decorateApiCall {
            CodeViewService.Flags.BranchApi.check(__service)
            __service.makeCallNotNull("CodeViewService", "mergeBranch2", JsonObjectWrapper(jsonObjectNode {
                "project".putValue { value { jsonify_ProjectIdentifier(project, this, __service.registry) } }
                put("repository", repository)
                put("sourceBranch", sourceBranch)
                // Null optional fields are dropped. For example, mergeBranch2(p, "r", "feature",
                // null, null, mode) sends only project, repository, sourceBranch and mergeMode.
                targetBranch?.let { put("targetBranch", it) }
                commitMessage?.let { put("commitMessage", it) }
                "mergeMode".putValue { jsonify_GitMergeMode(mergeMode, this, __service.registry) }
            }), true, parser = CodeViewServiceProxyMergeBranch2ResultClosure1x1())
    }
    
    /**
     * Previews a merge. Each of the four branch and commit strings is optional and omitted when
     * null, batchInfo is always sent, and no flag is checked.
     */
    override suspend fun mergeBranchPreview(project: ProjectKey, repository: String, sourceBranch: String?, targetBranch: String?, sourceCommit: String?, targetCommit: String?, batchInfo: BatchInfo): GitMergeResult = __decorator.decorateApiCall {
        
        __service.makeCallNotNull("CodeViewService", "mergeBranchPreview", JsonObjectWrapper(jsonObjectNode {
            "project".putValue { value { jsonify_ProjectKey(project, this, __service.registry) } }
            put("repository", repository)
            sourceBranch?.let { put("sourceBranch", it) }
            targetBranch?.let { put("targetBranch", it) }
            sourceCommit?.let { put("sourceCommit", it) }
            targetCommit?.let { put("targetCommit", it) }
            "batchInfo".putValue { value { jsonify_BatchInfo(batchInfo, this, __service.registry) } }
        }), true, parser = CodeViewServiceProxyMergeBranchPreviewResultClosure1x1())
    }

    /**
     * Variant of mergeBranchPreview for a ProjectIdentifier, with the same optional fields. It is
     * gated by the MergePreview2 flag and sent as "mergeBranchPreview2".
     */
    override suspend fun mergeBranchPreview2(
        project: ProjectIdentifier,
        repository: String,
        sourceBranch: String?,
        targetBranch: String?,
        sourceCommit: String?,
        targetCommit: String?,
        batchInfo: BatchInfo
    ): GitMergeResult {
        val result = this.__decorator.decorateApiCall {
            check(CodeViewService.Flags.MergePreview2, __service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
                put("repository", repository)
                // Each optional ref is tested on its own, so any combination, such as sourceBranch
                // together with targetCommit, can be sent.
                if (sourceBranch != null) {
                    put("sourceBranch", sourceBranch)
                }
                if (targetBranch != null) {
                    put("targetBranch", targetBranch)
                }
                if (sourceCommit != null) {
                    put("sourceCommit", sourceCommit)
                }
                if (targetCommit != null) {
                    put("targetCommit", targetCommit)
                }
                "batchInfo".putValue {
                    value {
                        jsonify_BatchInfo(batchInfo, this, __service.registry)
                    }
                }
            })
            __service.makeCallNotNull(
                "CodeViewService", "mergeBranchPreview2", _payload, true,
                parser = CodeViewServiceProxyMergeBranchPreview2ResultClosure1x1()
            )
        }
        return result
    }

    /**
     * Pages through the files of a merge preview between two required branches. It is behind the
     * same MergePreview2 flag as mergeBranchPreview2.
     */
    override suspend fun mergeBranchPreviewFiles_HttpApi(
        project: ProjectIdentifier,
        repository: String,
        sourceBranch: String,
        targetBranch: String,
        batchInfo: BatchInfo
    ): Batch<GitMergedFile> {
        val result = this.__decorator.decorateApiCall {
            check(CodeViewService.Flags.MergePreview2, __service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
                put("repository", repository)
                put("sourceBranch", sourceBranch)
                put("targetBranch", targetBranch)
                "batchInfo".putValue {
                    value {
                        jsonify_BatchInfo(batchInfo, this, __service.registry)
                    }
                }
            })
            __service.makeCallNotNull(
                "CodeViewService", "mergeBranchPreviewFiles_HttpApi", _payload, true,
                parser = CodeViewServiceProxyMergeBranchPreviewFilesHttpApiResultClosure1x1()
            )
        }
        return result
    }

    /**
     * Returns the merge status for two required branches, again behind MergePreview2. The payload
     * is built with JsonBuilderContext on Jackson's shared factory.
     */
    suspend override fun mergeBranchPreviewStatus_HttpApi(
        project: ProjectIdentifier,
        repository: String,
        sourceBranch: String,
        targetBranch: String
    ): GitMergeBranchResult {
        return __decorator.decorateApiCall<GitMergeBranchResult> {
            check(CodeViewService.Flags.MergePreview2, __service)
            val __r1 = repository
            val __r2 = sourceBranch
            val __r3 = targetBranch
            val __p_project = project
            val __p = this@CodeViewServiceProxy
            // JsonNodeFactory.instance is Jackson's shared factory with decimals normalized. That
            // is the same setting as the JsonNodeFactory(false) instances created elsewhere in
            // this class.
            val __root = JsonNodeFactory.instance.objectNode()
            val __rootCtx = JsonBuilderContext(__root, JsonNodeFactory.instance, jsonTreeParser)
            // "project" is written as a nested object built through its own context
            val __projectCtx: JsonValueBuilderContext = __rootCtx.putContext("project")
            val __projectNode = __projectCtx.factory.objectNode()
            val __projectObjCtx = JsonBuilderContext(__projectNode, __projectCtx.factory, __projectCtx.mapper)
            __p_project?.let { jsonify_ProjectIdentifier(it, __projectObjCtx, __p.__service.registry) }
            __projectCtx.nodeSetter(__projectNode)
            __rootCtx.put("repository", __r1)
            __rootCtx.put("sourceBranch", __r2)
            __rootCtx.put("targetBranch", __r3)
            val req: JsonObject = JsonObjectWrapper(__root)
            __service.makeCallNotNull(
                "CodeViewService",
                "mergeBranchPreviewStatus_HttpApi",
                req,
                true,
                parser = CodeViewServiceProxyMergeBranchPreviewStatusHttpApiResultClosure1x1()
            )
        }
    }

    /**
     * Sends project, repository and path, and returns the Pair<String, BranchInfo> parsed from the
     * reply. No flag is checked.
     */
    suspend override fun parseHeadPrefix(project: ProjectKey, repository: String, path: String): Pair<String, BranchInfo> {
        return __decorator.decorateApiCall<Pair<String, BranchInfo>> {
            val __r1 = repository
            val __r2 = path
            val __p_project = project
            val __p = this@CodeViewServiceProxy
            val __root = JsonNodeFactory.instance.objectNode()
            val __rootCtx = JsonBuilderContext(__root, JsonNodeFactory.instance, jsonTreeParser)
            // "project" is written as a nested object built through its own context
            val __projectCtx: JsonValueBuilderContext = __rootCtx.putContext("project")
            val __projectNode = __projectCtx.factory.objectNode()
            val __projectObjCtx = JsonBuilderContext(__projectNode, __projectCtx.factory, __projectCtx.mapper)
            __p_project?.let { jsonify_ProjectKey(it, __projectObjCtx, __p.__service.registry) }
            __projectCtx.nodeSetter(__projectNode)
            __rootCtx.put("repository", __r1)
            __rootCtx.put("path", __r2)
            val req: JsonObject = JsonObjectWrapper(__root)
            __service.makeCallNotNull(
                "CodeViewService",
                "parseHeadPrefix",
                req,
                true,
                parser = CodeViewServiceProxyParseHeadPrefixResultClosure1x1()
            )
        }
    }

    /**
     * Requests statistics for path between fromTime and toTime. Both times are written as nested
     * values by jsonify_KDateTime, and ticks is a plain number.
     */
    suspend override fun pathStatistics(project: ProjectKey, repository: String, path: String, fromTime: KDateTime, toTime: KDateTime, ticks: Int): PathStatistics {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue { value { project?.let { jsonify_ProjectKey(it, this, __service.registry) } } }
                put("repository", repository)
                put("path", path)
                "fromTime".putValue { value { fromTime?.let { jsonify_KDateTime(it, this, __service.registry) } } }
                "toTime".putValue { value { toTime?.let { jsonify_KDateTime(it, this, __service.registry) } } }
                // For example, ticks = 12 adds "ticks": 12 to the payload.
                put("ticks", ticks)
            }
            __service.makeCallNotNull<PathStatistics>("CodeViewService", "pathStatistics", _payload, true, parser = CodeViewServiceProxyPathStatisticsResultClosure1x1())
        }
    }

    /**
     * Rebases sourceBranch after the BranchApi flag check. targetBranch and squashedCommitMessage
     * are omitted when null, while rebaseMode and squash are written through their jsonify_
     * helpers.
     */
    suspend override fun rebaseBranch2(project: ProjectIdentifier, repository: String, sourceBranch: String, targetBranch: String?, rebaseMode: GitRebaseMode, squash: GitSquashMode, squashedCommitMessage: String?): GitRebaseResult {
        return __decorator.decorateApiCall {
            // The branch API has to be enabled on the server before the call is made
            check(CodeViewService.Flags.BranchApi, __service)
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue { value { project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) } } }
                put("repository", repository)
                put("sourceBranch", sourceBranch)
                // A null targetBranch leaves the key out instead of sending JSON null.
                targetBranch?.let { targetBranch -> put("targetBranch", targetBranch) }
                "rebaseMode".putValue { rebaseMode?.let { jsonify_GitRebaseMode(it, this, __service.registry) } }
                "squash".putValue { squash?.let { jsonify_GitSquashMode(it, this, __service.registry) } }
                squashedCommitMessage?.let { squashedCommitMessage -> put("squashedCommitMessage", squashedCommitMessage) }
            }
            __service.makeCallNotNull<GitRebaseResult>("CodeViewService", "rebaseBranch2", _payload, true, parser = CodeViewServiceProxyRebaseBranch2ResultClosure1x1())
        }
    }

    /**
     * Resolves a navigation token to a list of SymbolDefinitionLocation, gated by the
     * CodeNavigationInMergeRequests flag. The payload matches getCodeNavigationMarkupTokens with
     * the required token added at the end.
     */
    override suspend fun resolveCodeNavigationToken(
        project: ProjectKey,
        repository: String,
        commit: String,
        path: String,
        blobId: String?,
        token: String
    ): List<SymbolDefinitionLocation> {
        return __decorator.decorateApiCall {
            check(CodeViewService.Flags.CodeNavigationInMergeRequests, __service)
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __bb = JsonBuilderContext(__node, __factory, jsonTreeParser)
            // The project key is written as a nested object
            val __vv = __bb.putContext("project")
            val __nn = __vv.factory.objectNode()
            val __bb2 = JsonBuilderContext(__nn, __vv.factory, __vv.mapper)
            if (project != null) {
                jsonify_ProjectKey(project, __bb2, __service.registry)
            }
            __vv.nodeSetter(__nn)
            __bb.put("repository", repository)
            __bb.put("commit", commit)
            __bb.put("path", path)
            // blobId is optional and written only when non-null, as in
            // getCodeNavigationMarkupTokens.
            if (blobId != null) {
                __bb.put("blobId", blobId)
            }
            __bb.put("token", token)
            val __jsonObject: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull(
                "CodeViewService",
                "resolveCodeNavigationToken",
                __jsonObject,
                true,
                parser = CodeViewServiceProxyResolveCodeNavigationTokenResultClosure1x1())
        }
    }

    /**
     * Sends head, target and an optional source for a ProjectIdentifier, behind the BranchApi2
     * flag.
     */
    override suspend fun setHead(
        project: ProjectIdentifier,
        repository: String,
        head: String,
        target: String,
        source: String?
    ) {
        return __decorator.decorateApiCall {
            check(CodeViewService.Flags.BranchApi2, __service)
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __bb = JsonBuilderContext(__node, __factory, jsonTreeParser)
            // The project identifier is written as a nested object
            val __vv = __bb.putContext("project")
            val __nn = __vv.factory.objectNode()
            val __bb2 = JsonBuilderContext(__nn, __vv.factory, __vv.mapper)
            if (project != null) {
                jsonify_ProjectIdentifier(project, __bb2, __service.registry)
            }
            __vv.nodeSetter(__nn)
            __bb.put("repository", repository)
            __bb.put("head", head)
            __bb.put("target", target)
            if (source != null) {
                __bb.put("source", source)
            }
            val __jsonObject: JsonObject = JsonObjectWrapper(__node)
            // No parser is passed, and the value of the call is returned directly as the method's
            // result.
            __service.makeCall(
                "CodeViewService",
                "setHead",
                __jsonObject,
                true)
        }
    }

    /**
     * Subscribes to changes of a repository, optionally narrowed by query, and returns them as a
     * Flow<Unit>. The request goes out through makeCall without a parser, so the flow's elements
     * come only from the channel.
     */
    override suspend fun subscribeRepoChanged(lifetime : LifetimeSource, project : ProjectKey, repository : String, query : String?) : Flow<Unit> {
        return __decorator.decorateApiCall() {
            val __factory = JsonNodeFactory(false)
            val __node  = __factory.objectNode()
            val __context = JsonBuilderContext(__node,__factory,jsonTreeParser)
            __context.putContext("project").let {
                val contextNode  = it.factory.objectNode()
                val context = JsonBuilderContext(contextNode,it.factory, it.mapper)
                if (project != null) {
                    jsonify_ProjectKey(project,context,__service.registry)
                }
                it.nodeSetter(contextNode)
            }
            __context.put("repository", repository)
            if (query != null) {
                __context.put("query", query)
            }
            val __payload = JsonObjectWrapper(__node)
            // A new flux id for each subscription, built the same way as in the other two
            // subscription methods.
            val __fluxId = FluxId("CodeViewService::subscribeRepoChanged/${__service.nextId()}")
            // Flux channel that receives the pushed change events for this subscription
            val __channel = channel(__fluxId, __service, lifetime, CodeViewServiceProxySubscribeRepoChangedResultChannelClosure1x1(this@CodeViewServiceProxy))
            // The channel already exists when this call goes to "flux/CodeViewService" with retry
            // off and the flux id as pushId. The reply is not read.
            __service.makeCall("flux/CodeViewService", "subscribeRepoChanged", __payload, withRetry = false, meta = PacketMeta(pushId = __fluxId.fluxId))
            // Termination for this id is bound to lifetime after the request has been sent.
            handleTermination(__fluxId, __service, lifetime)
            // receiveAsFlow delivers each channel element to only one collector, so collecting the
            // returned flow twice splits the events between the collectors.
            __channel.receiveAsFlow()
        }
    }

    /**
     * Searches a repository's text for query, optionally at commit and limited by fileMask, paging
     * with batchInfo. The non-null GitTextSearchResult is returned explicitly from the decorated
     * lambda.
     */
    override suspend fun textSearch(project : ProjectKey, repository : String, query : String, commit : String?, fileMask : String?, batchInfo : BatchInfo) : GitTextSearchResult {
        return __decorator.decorateApiCall() {
            val __factory = JsonNodeFactory(false)
            val __node  = __factory.objectNode()
            val __context = JsonBuilderContext(__node,__factory,jsonTreeParser)
            __context.putContext("project").let {
                val contextNode  = it.factory.objectNode()
                val context = JsonBuilderContext(contextNode,it.factory, it.mapper)
                if (project != null) {
                    jsonify_ProjectKey(project,context,__service.registry)
                }
                it.nodeSetter(contextNode)
            }
            __context.put("repository", repository)
            __context.put("query", query)
            if (commit != null) {
                __context.put("commit", commit)
            }
            if (fileMask != null) {
                __context.put("fileMask", fileMask)
            }
            // batchInfo is written last, as a nested object built the same way as project.
            __context.putContext("batchInfo").let {
                val contextNode  = it.factory.objectNode()
                val context = JsonBuilderContext(contextNode,it.factory, it.mapper)
                if (batchInfo != null) {
                    jsonify_BatchInfo(batchInfo,context,__service.registry)
                }
                it.nodeSetter(contextNode)
            }
            val __payload = JsonObjectWrapper(__node)
            // Positional arguments: true for withRetry, null for meta, then the parser closure.
            return@decorateApiCall __service.makeCallNotNull("CodeViewService", "textSearch", __payload, true, null, CodeViewServiceProxyTextSearchResultClosure1x1())
        }
    }

    /**
     * The companion object declares no members.
     */
    companion object
}
