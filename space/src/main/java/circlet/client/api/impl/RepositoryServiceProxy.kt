/*
 * Client proxy for RepositoryService: each override turns its arguments into a JSON object and
 * sends it by name through __service, with the whole body run inside __decorator.decorateApiCall.
 * A method first checks a server feature flag where it has one. It then builds the payload,
 * nesting projects, batch info, remotes and settings as sub-objects through the jsonify_ functions
 * and __service.registry. Finally it calls makeCall or makeCallNotNull, passing a parser or result
 * closure wherever a value comes back. Payloads are built either with the jsonObjectNode DSL or
 * with explicit JsonBuilderContext and Jackson nodes, and both give the same nesting. The init
 * block registers a version for the service name when the proxy is created, and one method opens a
 * live channel instead of returning a single reply.
 */
package circlet.client.api.impl

import circlet.client.api.AdditionalRepositoryInfo
import circlet.client.api.AttachRepositoryCandidate
import circlet.client.api.FetchSubtreeResult
import circlet.client.api.GitRepositorySettings
import circlet.client.api.PR_RepositoryGcStats
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RemoteRepository
import circlet.client.api.RepoAdminFeatures
import circlet.client.api.RepoDetails
import circlet.client.api.RepositoryBundleUrl
import circlet.client.api.RepositoryDetails
import circlet.client.api.RepositoryFetchStatus
import circlet.client.api.RepositoryIssueCodeChangesLinkingSettings
import circlet.client.api.RepositoryMirrorOptions
import circlet.client.api.RepositoryMirrorPushNotificationInfo
import circlet.client.api.RepositoryService
import circlet.client.api.RepositoryUrls
import circlet.client.api.TestConnectionResult
import circlet.client.api.automation.AutomationJob
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import circlet.platform.client.handleTermination
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.map
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

/**
 * Every method uses both constructor values: __service sends the calls and supplies the registry
 * given to the jsonify_ functions, and __decorator wraps each call body.
 */
internal class RepositoryServiceProxy(
    val __service : ApiService,
    val __decorator : ApiDecorator
) : RepositoryService {
    init {
        run {
            // This runs once per proxy instance, so the version is registered with __service as
            // soon as the proxy is built, before any method can be called on it.
            __service.registerVersion("RepositoryService", "38c6e61906f9b55165118fe6a6e3c6908c978212")
        }
    }

    /**
     * Returns one AdditionalRepositoryInfo per element of the reply array, in the order of the
     * reply; an empty array gives an empty list.
     */
    override suspend fun additionalRepositoriesInfoByProject(project: ProjectKey): List<AdditionalRepositoryInfo> =
        __decorator.decorateApiCall {
            // The service and function names select the server method that the payload goes to.
            val __serviceName = "RepositoryService"
            val __funcName = "additionalRepositoriesInfoByProject"
            // The payload is {"project": {...}}: jsonify_ProjectKey writes the key's fields into a
            // nested object, using the value builder as its target.
            val __params: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { project -> jsonify_ProjectKey(project, this, __service.registry) }
                    }
                }
            })
            // The fourth argument is the retry flag (it is named withRetry in getQualityGateJobs).
            // The lambda receives the reply and a registry and maps each array element.
            __service.makeCallNotNull(__serviceName, __funcName, __params, true) { __json, __registry ->
                __json.asArray().map { parse_AdditionalRepositoryInfo(it, __registry) }
            }
        }

    /**
     * Uses the same project nesting as above, plus the repository name under the key "repo" rather
     * than "repository". The reply is parsed as a single object.
     */
    override suspend fun additionalRepositoryInfo(project: ProjectKey, repo: String): AdditionalRepositoryInfo =
        __decorator.decorateApiCall {
            val __serviceName = "RepositoryService"
            val __funcName = "additionalRepositoryInfo"
            val __params: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { project -> jsonify_ProjectKey(project, this, __service.registry) }
                    }
                }
                put("repo", repo)
            })
            __service.makeCallNotNull(__serviceName, __funcName, __params, true) { __json, __registry ->
                parse_AdditionalRepositoryInfo(__json, __registry)
            }
        }

    /**
     * This variant takes a ProjectIdentifier and sends the name under "repository". It is gated by
     * a feature flag that the key-based additionalRepositoryInfo does not check.
     */
    override suspend fun additionalRepositoryInfoHttp(project: ProjectIdentifier, repository: String): AdditionalRepositoryInfo =
        __decorator.decorateApiCall {
            // The call is only allowed when the server supports this flag
            RepositoryService.Flags.AdditionalRepoInfo.check(__service)

            val __serviceName = "RepositoryService"
            val __funcName = "additionalRepositoryInfoHttp"
            val __params: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { project -> jsonify_ProjectIdentifier(project, this, __service.registry) }
                    }
                }
                put("repository", repository)
            })
            __service.makeCallNotNull(__serviceName, __funcName, __params, true) { __json, __registry ->
                parse_AdditionalRepositoryInfo(__json, __registry)
            }
        }

    // Forwards repository calls to the server through the decorator, building each JSON payload.
    override suspend fun attachRepository(project: ProjectKey, repository: String): PR_RepositoryInfo {
        // The payload is built inline and handed to makeCallNotNull through let. A result closure
        // object, not a lambda, turns the reply into PR_RepositoryInfo.
        return __decorator.decorateApiCall {
            JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
            }).let { params ->
                __service.makeCallNotNull("RepositoryService", "attachRepository", params, true, parser = RepositoryServiceProxyAttachRepositoryResultClosure1x1())
            }
        }
    }

    /**
     * The Boolean is read from the reply by its result closure.
     */
    override suspend fun canCreateRepository(project: ProjectKey, repository: String): Boolean {
        // Uses the same payload shape as attachRepository: a nested "project" object and a
        // "repository" string.
        return __decorator.decorateApiCall {
            JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
            }).let { params ->
                __service.makeCallNotNull("RepositoryService", "canCreateRepository", params, true, parser = RepositoryServiceProxyCanCreateRepositoryResultClosure1x1())
            }
        }
    }

    override suspend fun clearRepositoryAliases(project: ProjectKey, repository: String) {
        // makeCall gets no parser here, because the method returns Unit and reads nothing from the
        // reply.
        __decorator.decorateApiCall {
            JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
            }).let { params ->
                __service.makeCall("RepositoryService", "clearRepositoryAliases", params, true)
            }
        }
    }

    /**
     * Implements RepositoryService by packing each argument into a JSON object and sending it through
     * __service. Every call is wrapped by __decorator.
     */
    override suspend fun createNewRepository(
        project: ProjectIdentifier,
        repository: String,
        description: String,
        defaultBranch: String?,
        initialize: Boolean,
        defaultSetup: Boolean
    ): PR_RepositoryInfo {
        // The explicit type argument fixes the block's result to PR_RepositoryInfo. Here the
        // payload comes straight from jsonObjectNode, with no JsonObjectWrapper around it.
        return __decorator.decorateApiCall<PR_RepositoryInfo> {
            val parameters: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                }
                // Example: repository "app", description "demo", defaultBranch null, initialize
                // true and defaultSetup false give
                // {"project":{...},"repository":"app","description":"demo","initialize":true,"defaultSetup":false}.
                put("repository", repository)
                put("description", description)
                // Only sent when a branch is given
                defaultBranch?.let { put("defaultBranch", it) }
                // Both flags are always sent, false as well as true, unlike defaultBranch.
                put("initialize", initialize)
                put("defaultSetup", defaultSetup)
            }

            // return@decorateApiCall makes the parsed reply the lambda's result, which the method
            // then returns through decorateApiCall.
            return@decorateApiCall __service.makeCallNotNull(
                "RepositoryService", "createNewRepository", parameters, true
            ) { json, registry -> parse_PR_RepositoryInfo(json, registry) }
        }
    }

    /**
     * Deletes by ProjectIdentifier with no feature-flag check; the method uses nothing from the
     * reply.
     */
    override suspend fun deleteRepository(project: ProjectIdentifier, repository: String): Unit {
        return __decorator.decorateApiCall<Unit> {
            val parameters: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
            }

            __service.makeCall(
                "RepositoryService", "deleteRepository", parameters, true
            )
        }
    }

    /**
     * The payload has the same shape as in deleteRepository, but the project is a ProjectKey and
     * the server function is detachRepository.
     */
    override suspend fun detachRepository(project: ProjectKey, repository: String): Unit {
        return __decorator.decorateApiCall<Unit> {
            val parameters: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
            }

            __service.makeCall(
                "RepositoryService", "detachRepository", parameters, true
            )
        }
    }

    override suspend fun fetchMirrorRepository(project:ProjectKey, repository:String) {
        // The inner run only groups the steps. return@run ends it with Unit, which matches the
        // decorateApiCall<Unit> type argument.
        return __decorator.decorateApiCall<Unit> { run {
            // The arguments are copied into locals first, and the payload is built only from these
            // locals.
            val repositoryValue = repository
            val keyvalue = project
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        keyvalue?.let { jsonify_ProjectKey(it, this, __service.registry) }
                    }
                }
                put("repository",repositoryValue)
            })
            __service.makeCall("RepositoryService", "fetchMirrorRepository", _payload, true)
            return@run
        }
        }
    }

    override suspend fun fetchRepositoryStatus(project:ProjectKey, repository:String, skip:Int, limit:Int?):RepositoryFetchStatus {
        // Uses the same locals-then-payload layout as fetchMirrorRepository, but run returns the
        // parsed fetch status.
        return __decorator.decorateApiCall<RepositoryFetchStatus> { run {
            val skipValue = skip
            val limitValue = limit
            val repositoryValue = repository
            val keyvalue = project
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        keyvalue?.let { jsonify_ProjectKey(it, this, __service.registry) }
                    }
                }
                put("repository",repositoryValue)
                // skip is always sent, while limit is sent only when it is not null. For example,
                // skip = 20 and limit = null send {"project":{...},"repository":"r","skip":20}.
                put("skip",skipValue)
                // When limit is null, the key is left out of the payload entirely rather than sent
                // as a JSON null.
                limitValue?.let { put("limit", it) }
            })
            return@run __service.makeCallNotNull("RepositoryService", "fetchRepositoryStatus", _payload, true) { json, registry -> parse_RepositoryFetchStatus(json, registry) }
        }
        }
    }

    override suspend fun fetchSubtree(project:ProjectIdentifier, repository:String):FetchSubtreeResult {
        return __decorator.decorateApiCall<FetchSubtreeResult> { run {
            // The server has to support subtree fetching before the call is made
            val __ff: ApiFlag = RepositoryService.Flags.SubtreeSupport
            check(__ff, __service)
            val keyvalue = project
            val repositoryValue = repository
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        keyvalue?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                }
                put("repository",repositoryValue)
            })
            // The reply is parsed as FetchSubtreeResult once the flag check above has run.
            return@run __service.makeCallNotNull("RepositoryService", "fetchSubtree", _payload, true) { json, registry -> parse_FetchSubtreeResult(json, registry) }
        }
        }
    }

    /**
     * The return type allows null, and makeCall (not makeCallNotNull) goes with it. When there is
     * a reply, it is parsed as a pair of a string and a list of project keys.
     */
    override suspend fun findByRepositoryUrl(url: String): Pair<String, List<ProjectKey>>? {
        return __decorator.decorateApiCall {
            val __serviceName = "RepositoryService"
            val __methodName = "findByRepositoryUrl"
            // The only argument is the URL string, sent under "url" with no project object.
            val __methodArguments = JsonObjectWrapper(jsonObjectNode {
                put("url", url)
            })
            __service.makeCall(__serviceName, __methodName, __methodArguments, true) { json, registry ->
                parse_Pair_String_List_ProjectKey(json, registry)
            }
        }
    }
    /**
     * Sends the batch window from batchInfo together with the search term; the reply is parsed
     * into a Batch of RepositoryDetails.
     */
    override suspend fun findRepositories(batchInfo: BatchInfo, term: String): Batch<RepositoryDetails> = __decorator.decorateApiCall {
        val __serviceName = "RepositoryService"
        val __methodName = "findRepositories"
        val __methodArguments = JsonObjectWrapper(jsonObjectNode {
            // The batch info is always written as an object node, empty when nothing is serialized into it
            "batchInfo".putValue {
                value {
                    if (batchInfo != null) {
                        jsonify_BatchInfo(batchInfo, this, __service.registry)
                    }
                }
            }
            put("term", term)
        })
        __service.makeCallNotNull(__serviceName, __methodName, __methodArguments, true) { json, registry ->
            parse_Batch_RepositoryDetails(json, registry)
        }
    }
    /**
     * Reads the linking settings that setIssueCommitLinkingSettings writes; both methods use the
     * same "project" and "repository" keys.
     */
    override suspend fun getIssueCommitLinkingSettings(project: ProjectKey, repository: String): RepositoryIssueCodeChangesLinkingSettings = __decorator.decorateApiCall {
        val __serviceName = "RepositoryService"
        val __methodName = "getIssueCommitLinkingSettings"
        val __methodArguments = JsonObjectWrapper(jsonObjectNode {
            "project".putValue {
                value {
                    if (project != null) {
                        jsonify_ProjectKey(project, this, __service.registry)
                    }
                }
            }
            put("repository", repository)
        })
        __service.makeCallNotNull(__serviceName, __methodName, __methodArguments, true) { json, registry ->
            parse_RepositoryIssueCodeChangesLinkingSettings(json, registry)
        }
    }

    /**
     * Named arguments spell out the retry flag and the parser; the reply is parsed as a list of
     * AutomationJob.
     */
    override suspend fun getQualityGateJobs(project: ProjectKey, repository: String): List<AutomationJob> {
        return __decorator.decorateApiCall {
            val _args: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue { value { project?.let { jsonify_ProjectKey(it, this, __service.registry) } } }
                put("repository", repository)
            })
            __service.makeCallNotNull("RepositoryService", "getQualityGateJobs", _args, withRetry = true, parser = { payload, registry -> parse_List_AutomationJob(payload, registry) })
        }
    }

    /**
     * Pushes the requested job ids into a JSON array under "ids" in list order, duplicates
     * included.
     */
    override suspend fun getQualityGateJobsByIds(project: ProjectKey, repository: String, ids: List<String>): List<AutomationJob> {
        return __decorator.decorateApiCall {
            val _args: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue { value { project?.let { jsonify_ProjectKey(it, this, __service.registry) } } }
                put("repository", repository)
                "ids".putArray { ids.forEach { push(it) } }
            })
            __service.makeCallNotNull("RepositoryService", "getQualityGateJobsByIds", _args, withRetry = true, parser = { payload, registry -> parse_List_AutomationJob(payload, registry) })
        }
    }

    /**
     * The method takes no arguments, so the payload is an empty JSON object.
     */
    override suspend fun getRepoUrlPatterns(): RepositoryUrls {
        return __decorator.decorateApiCall {
            val _args: JsonObject = JsonObjectWrapper(jsonObjectNode { })
            __service.makeCallNotNull("RepositoryService", "getRepoUrlPatterns", _args, withRetry = true, parser = { payload, registry -> parse_RepositoryUrls(payload, registry) })
        }
    }

    /**
     * The project is jsonified without a null test. The null in makeCallNotNull's fifth position
     * is the packet meta slot, which the live-channel method below fills with a PacketMeta.
     */
    override suspend fun getRepositoriesToAttach(project: ProjectKey): List<AttachRepositoryCandidate> = __decorator.decorateApiCall {
        val _payload : JsonObject = jsonObjectNode {
            "project".putValue { value { jsonify_ProjectKey(project, this, __service.registry) } }
        }
        val _initial = RepositoryServiceProxyGetRepositoriesToAttachResultClosure1x1()
        __service.makeCallNotNull("RepositoryService", "getRepositoriesToAttach", _payload, true, null, _initial)
    }

    /**
     * Returns an InitializedChannel that pairs a channel of string lists with the initial list
     * from the first reply. The same lifetime is handed to both channel and handleTermination.
     */
    override suspend fun getReposUserCommittedToLive(lifetime: LifetimeSource): InitializedChannel<List<String>, List<String>> = __decorator.decorateApiCall {
        run {
            // Each call builds a fresh flux id from the method path plus __service.nextId(), so
            // the channel and the call below share one id.
            val __fluxId : FluxId = FluxId("RepositoryService::getReposUserCommittedToLive/" + __service.nextId())
            val _payload : JsonObject = jsonObjectNode {
            }
            // The channel processor closure is given the proxy itself; the initial result closure
            // parses the first reply separately.
            val _fluxProcessor = RepositoryServiceProxyGetReposUserCommittedToLiveResultChannelClosure1x1(this)
            // The channel is created under the flux id before the call that carries that id is
            // sent.
            val _flux = channel(__fluxId, __service, lifetime, _fluxProcessor)
            val _initial = RepositoryServiceProxyGetReposUserCommittedToLiveResultInitialClosure1x1()
            val _service = __service
            // PacketMeta carries the flux id string along with the call; its first argument is
            // null.
            val _meta = PacketMeta(null, __fluxId.fluxId)
            // The service name gets a "flux/" prefix, and retry is false here, unlike every other
            // call in this class.
            val _result = _service.makeCallNotNull("flux/RepositoryService", "getReposUserCommittedToLive", _payload, false, _meta, _initial)
            // This runs after the initial call returns, with the same flux id and lifetime.
            handleTermination(__fluxId, __service, lifetime)
            InitializedChannel(_flux, _result)
        }
    }

    /**
     * Gated by the Aliases flag, like getRepositoryAliasUrls. getRepositoryAliases, which takes a
     * ProjectKey, has no flag check.
     */
    override suspend fun getRepositoryAliasNames(project: ProjectIdentifier, repository: String): List<String> = __decorator.decorateApiCall {
        check(RepositoryService.Flags.Aliases, this.__service)
        val _payload : JsonObject = jsonObjectNode {
            "project".putValue { value { jsonify_ProjectIdentifier(project, this, __service.registry) } }
            put("repository", repository)
        }
        val _initial = RepositoryServiceProxyGetRepositoryAliasNamesResultClosure1x1()
        __service.makeCallNotNull("RepositoryService", "getRepositoryAliasNames", _payload, true, null, _initial)
    }

    /**
     * Builds the payload from Jackson nodes directly instead of the DSL. The result is
     * {"project":{...},"repository":...}, the same as in the DSL-based methods.
     */
    public override suspend fun getRepositoryAliasUrls(project: ProjectIdentifier, repository: String): List<RepositoryUrls> {
        val _result = __decorator.decorateApiCall({
            val _service = this@RepositoryServiceProxy.__service
            check(RepositoryService.Flags.Aliases, _service)
            val _factory = JsonNodeFactory(false)
            val _rootNode: ObjectNode = _factory.objectNode()
            // The root builder gets jsonTreeParser as its mapper. The nested project builder
            // reuses the factory and mapper taken from the field context.
            val _rootBuilder = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            val _builder = _rootBuilder
            // The project fields go into a separate ObjectNode, built with the factory of the
            // "project" field context.
            val _projectBuilder = _builder.putContext("project")
            val _projectNode: ObjectNode = _projectBuilder.factory.objectNode()
            val _projectBuilder_2 = JsonBuilderContext(_projectNode, _projectBuilder.factory,
                    _projectBuilder.mapper)
            if (project != null) {
                jsonify_ProjectIdentifier(project, _projectBuilder_2, this.__service.registry)
            }
            // nodeSetter attaches the filled project node under "project"; without this call the
            // project would be missing from the payload.
            _projectBuilder.nodeSetter(_projectNode)
            _rootBuilder.put("repository", repository)
            val _payload: JsonObject = JsonObjectWrapper(_rootNode)
            // The positional null is the packet meta slot; the lambda parses the reply as a list
            // of RepositoryUrls.
            val _result = this.__service.makeCallNotNull("RepositoryService", "getRepositoryAliasUrls", _payload, true,
                    null, { _json, _registry -> parse_List_RepositoryUrls(_json, _registry) })
            _result
        })
        return _result
    }

    /**
     * Built the same Jackson-based way as getRepositoryAliasUrls, but with a ProjectKey and no
     * flag check. The reply is a list of alias name strings.
     */
    public override suspend fun getRepositoryAliases(project: ProjectKey, repository: String): List<String> {
        val _result = __decorator.decorateApiCall({
            val _factory = JsonNodeFactory(false)
            val _rootNode: ObjectNode = _factory.objectNode()
            val _rootBuilder = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            val _builder = _rootBuilder
            val _projectBuilder = _builder.putContext("project")
            val _projectNode: ObjectNode = _projectBuilder.factory.objectNode()
            val _projectBuilder_2 = JsonBuilderContext(_projectNode, _projectBuilder.factory,
                    _projectBuilder.mapper)
            if (project != null) {
                jsonify_ProjectKey(project, _projectBuilder_2, this.__service.registry)
            }
            _projectBuilder.nodeSetter(_projectNode)
            _rootBuilder.put("repository", repository)
            val _payload: JsonObject = JsonObjectWrapper(_rootNode)
            val _result = this.__service.makeCallNotNull("RepositoryService", "getRepositoryAliases", _payload, true,
                    null, { _json, _registry -> parse_List_String(_json, _registry) })
            _result
        })
        return _result
    }

    /**
     * Gated by the RepositoryGc flag. The nullable return goes with makeCall, which is given a
     * parser for RepositoryBundleUrl.
     */
    public override suspend fun getRepositoryBundleUrl(project: ProjectIdentifier, repository: String): RepositoryBundleUrl? {
        val _result = __decorator.decorateApiCall({
            val _service = this@RepositoryServiceProxy.__service
            check(RepositoryService.Flags.RepositoryGc, _service)
            val _factory = JsonNodeFactory(false)
            val _rootNode: ObjectNode = _factory.objectNode()
            val _rootBuilder = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            val _builder = _rootBuilder
            val _projectBuilder = _builder.putContext("project")
            val _projectNode: ObjectNode = _projectBuilder.factory.objectNode()
            val _projectBuilder_2 = JsonBuilderContext(_projectNode, _projectBuilder.factory,
                    _projectBuilder.mapper)
            if (project != null) {
                jsonify_ProjectIdentifier(project, _projectBuilder_2, this.__service.registry)
            }
            _projectBuilder.nodeSetter(_projectNode)
            _rootBuilder.put("repository", repository)
            val _payload: JsonObject = JsonObjectWrapper(_rootNode)
            val _result = this.__service.makeCall("RepositoryService", "getRepositoryBundleUrl", _payload, true, null,
                    { _json, _registry -> parse_RepositoryBundleUrl(_json, _registry) })
            _result
        })
        return _result
    }

    // Suspending calls that read a repository's default branch and its freeze state through the API decorator.
    override suspend fun getRepositoryDefaultBranch(project: ProjectKey, repository: String): String {
        val __decorator = __decorator
        val result = __decorator.decorateApiCall({
            // __args is built in its own run; its last expression, the wrapper around the root
            // node, becomes the payload.
            val __args = run {
            val __jsonNodeFactory: JsonNodeFactory = JsonNodeFactory(false)
            val __jsonObject = __jsonNodeFactory.objectNode()!!
            val __jsonBuilderContext = JsonBuilderContext(__jsonObject, __jsonNodeFactory, jsonTreeParser)
            val _project_it = project
            run {
              val __jsonValueBuilderContext = __jsonBuilderContext.putContext("project")
              // Inside this run, the names __jsonObject and __jsonBuilderContext are shadowed by
              // the nested project node and its builder, so jsonify_ProjectKey writes into the
              // nested node.
              val __jsonObject = __jsonValueBuilderContext.factory.objectNode()!!
              val __jsonBuilderContext = JsonBuilderContext(__jsonObject, __jsonValueBuilderContext.factory, __jsonValueBuilderContext.mapper)
              if (_project_it != null) jsonify_ProjectKey(_project_it, __jsonBuilderContext, __service.registry)
              __jsonValueBuilderContext.nodeSetter(__jsonObject)
            }
            // Outside the inner run the names refer to the root again, so "repository" becomes a
            // top-level key next to "project".
            val _repository_it = repository
            run {
              if (_repository_it != null) __jsonBuilderContext.put("repository", _repository_it) else {
              }
            }
          // This __jsonObject is the root node, not the shadowed project node.
          JsonObjectWrapper(__jsonObject)
          }
        // A result closure reads the reply into the branch name string.
        __service.makeCallNotNull("RepositoryService", "getRepositoryDefaultBranch", __args, true, parser = RepositoryServiceProxyGetRepositoryDefaultBranchResultClosure1x1())
        })
        return result
    }

    /**
     * Builds the payload the same way as getRepositoryDefaultBranch, but with a ProjectIdentifier
     * and a GetDefaultBranch flag check before it.
     */
    override suspend fun getRepositoryDefaultBranch2(project: ProjectIdentifier, repository: String): String {
        val __decorator = __decorator
        val result = __decorator.decorateApiCall({
            // run only scopes the flag variable; the check still runs before any payload work.
            run {
                val __flag = RepositoryService.Flags.GetDefaultBranch
                __flag.check(__service)
            }

            val __args = run {
            val __jsonNodeFactory: JsonNodeFactory = JsonNodeFactory(false)
            val __jsonObject = __jsonNodeFactory.objectNode()!!
            val __jsonBuilderContext = JsonBuilderContext(__jsonObject, __jsonNodeFactory, jsonTreeParser)
            val _project_it = project
            run {
              val __jsonValueBuilderContext = __jsonBuilderContext.putContext("project")
              // As in getRepositoryDefaultBranch, these shadowing names point at the nested
              // project node until the run ends.
              val __jsonObject = __jsonValueBuilderContext.factory.objectNode()!!
              val __jsonBuilderContext = JsonBuilderContext(__jsonObject, __jsonValueBuilderContext.factory, __jsonValueBuilderContext.mapper)
              if (_project_it != null) jsonify_ProjectIdentifier(_project_it, __jsonBuilderContext, __service.registry)
              __jsonValueBuilderContext.nodeSetter(__jsonObject)
            }
            val _repository_it = repository
            run {
              if (_repository_it != null) __jsonBuilderContext.put("repository", _repository_it) else {
              }
            }
          JsonObjectWrapper(__jsonObject)
          }
        __service.makeCallNotNull("RepositoryService", "getRepositoryDefaultBranch2", __args, true, parser = RepositoryServiceProxyGetRepositoryDefaultBranch2ResultClosure1x1())
        })
        return result
    }

    /**
     * Reads the freeze state that setRepositoryFreeze sets. It uses the same payload shape and is
     * gated by the same RepositoryFreeze flag.
     */
    override suspend fun getRepositoryFreeze(project: ProjectIdentifier, repository: String): Boolean {
        val __decorator = __decorator
        val result = __decorator.decorateApiCall({
            run {
                val __flag = RepositoryService.Flags.RepositoryFreeze
                __flag.check(__service)
            }

            val __args = run {
            val __jsonNodeFactory: JsonNodeFactory = JsonNodeFactory(false)
            val __jsonObject = __jsonNodeFactory.objectNode()!!
            val __jsonBuilderContext = JsonBuilderContext(__jsonObject, __jsonNodeFactory, jsonTreeParser)
            val _project_it = project
            run {
              val __jsonValueBuilderContext = __jsonBuilderContext.putContext("project")
              val __jsonObject = __jsonValueBuilderContext.factory.objectNode()!!
              val __jsonBuilderContext = JsonBuilderContext(__jsonObject, __jsonValueBuilderContext.factory, __jsonValueBuilderContext.mapper)
              if (_project_it != null) jsonify_ProjectIdentifier(_project_it, __jsonBuilderContext, __service.registry)
              __jsonValueBuilderContext.nodeSetter(__jsonObject)
            }
            val _repository_it = repository
            run {
              if (_repository_it != null) __jsonBuilderContext.put("repository", _repository_it) else {
              }
            }
          JsonObjectWrapper(__jsonObject)
          }
        // A result closure parses the reply into a Boolean.
        __service.makeCallNotNull("RepositoryService", "getRepositoryFreeze", __args, true, parser = RepositoryServiceProxyGetRepositoryFreezeResultClosure1x1())
        })
        return result
    }

    // Forwards repository settings, repository URL and index readiness calls to the API service.
    override suspend fun getRepositorySettings2(project: ProjectIdentifier, repository: String): GitRepositorySettings {
        // Gated by RepositorySettings, the same flag that setRepositorySettings2 checks before
        // writing the settings this method reads.
        return __decorator.decorateApiCall({
            val __flag = RepositoryService.Flags.RepositorySettings
            check(__flag, __service)
            val payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
            }
            __service.makeCallNotNull(
                "RepositoryService",
                "getRepositorySettings2",
                payload,
                true
            ) { json, registry -> parse_GitRepositorySettings(json, registry) }
        })
    }

    /**
     * No flag check runs here. The reply is parsed into RepositoryUrls, the same type
     * getRepoUrlPatterns returns.
     */
    override suspend fun getRepositoryUrls(project: ProjectIdentifier, repository: String): RepositoryUrls {
        return __decorator.decorateApiCall({
            val payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
            }
            __service.makeCallNotNull(
                "RepositoryService",
                "getRepositoryUrls",
                payload,
                true
            ) { json, registry -> parse_RepositoryUrls(json, registry) }
        })
    }

    /**
     * The parser lambda creates a new result closure for each reply and invokes it with the reply
     * and the registry. Other methods pass the closure object itself instead.
     */
    override suspend fun indexReady(project: ProjectKey, repository: String): Boolean {
        return __decorator.decorateApiCall({
            val payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
            }
            __service.makeCallNotNull(
                "RepositoryService",
                "indexReady",
                payload,
                true
            ) { json, context -> RepositoryServiceProxyIndexReadyResultClosure1x1()(json, context) }
        })
    }

    // Client-side proxy of RepositoryService: each call builds a JSON payload from its
    // arguments and sends it through the API decorator to the API service.
    override suspend fun migrateRepository(project: ProjectKey, repository: String, description: String, remote: RemoteRepository, mirror: RepositoryMirrorOptions?): PR_RepositoryInfo {
        // The payload is built eagerly inside run; the Suppress annotation only silences
        // inspections on this local.
        return __decorator.decorateApiCall {
            @Suppress("UNUSED_VARIABLE", "SpellCheckingInspection")
            val __da_jsonparam_obj: JsonObject = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val jsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                // The project is always written as a nested object, because jsonify_ProjectKey is
                // called without a null test.
                jsonBuilderContext.putContext("project").let { context ->
                    val objNode = context.factory.objectNode()
                    JsonBuilderContext(objNode, context.factory, context.mapper).also { builderContext ->
                        jsonify_ProjectKey(project, builderContext, __service.registry)
                    }
                    context.nodeSetter(objNode)
                }
                jsonBuilderContext.put("repository", repository)
                jsonBuilderContext.put("description", description)
                // The remote repository goes into its own nested object under "remote", filled by
                // jsonify_RemoteRepository.
                jsonBuilderContext.putContext("remote").let { context ->
                    val objNode = context.factory.objectNode()
                    JsonBuilderContext(objNode, context.factory, context.mapper).also { builderContext ->
                        jsonify_RemoteRepository(remote, builderContext, __service.registry)
                    }
                    context.nodeSetter(objNode)
                }
                // The "mirror" key appears only when options are given. With mirror = null the
                // payload is {"project":{...},"repository":...,"description":...,"remote":{...}}
                // and has no "mirror" key at all.
                if (mirror != null)
                    jsonBuilderContext.putContext("mirror").let { context ->
                        val objNode = context.factory.objectNode()
                        JsonBuilderContext(objNode, context.factory, context.mapper).also { builderContext ->
                            jsonify_RepositoryMirrorOptions(mirror, builderContext, __service.registry)
                        }
                        context.nodeSetter(objNode)
                    }
                JsonObjectWrapper(rootNode)
            }
            // A result closure reads the reply as PR_RepositoryInfo.
            __service.makeCallNotNull("RepositoryService", "migrateRepository", __da_jsonparam_obj, true, parser = RepositoryServiceProxyMigrateRepositoryResultClosure1x1())
        }
    }

    /**
     * Sends the same payload as migrateRepository, but with a ProjectIdentifier. The MigrateRepo
     * flag check runs first; testRemoteConnection2 checks the same flag.
     */
    override suspend fun migrateRepository2(project: ProjectIdentifier, repository: String, description: String, remote: RemoteRepository, mirror: RepositoryMirrorOptions?): PR_RepositoryInfo {
        return __decorator.decorateApiCall {
            RepositoryService.Flags.MigrateRepo.check(__service)
            @Suppress("UNUSED_VARIABLE", "SpellCheckingInspection")
            val __da_jsonparam_obj: JsonObject = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val jsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                jsonBuilderContext.putContext("project").let { context ->
                    val objNode = context.factory.objectNode()
                    JsonBuilderContext(objNode, context.factory, context.mapper).also { builderContext ->
                        jsonify_ProjectIdentifier(project, builderContext, __service.registry)
                    }
                    context.nodeSetter(objNode)
                }
                jsonBuilderContext.put("repository", repository)
                jsonBuilderContext.put("description", description)
                jsonBuilderContext.putContext("remote").let { context ->
                    val objNode = context.factory.objectNode()
                    JsonBuilderContext(objNode, context.factory, context.mapper).also { builderContext ->
                        jsonify_RemoteRepository(remote, builderContext, __service.registry)
                    }
                    context.nodeSetter(objNode)
                }
                if (mirror != null)
                    jsonBuilderContext.putContext("mirror").let { context ->
                        val objNode = context.factory.objectNode()
                        JsonBuilderContext(objNode, context.factory, context.mapper).also { builderContext ->
                            jsonify_RepositoryMirrorOptions(mirror, builderContext, __service.registry)
                        }
                        context.nodeSetter(objNode)
                    }
                JsonObjectWrapper(rootNode)
            }
            __service.makeCallNotNull("RepositoryService", "migrateRepository2", __da_jsonparam_obj, true, parser = RepositoryServiceProxyMigrateRepository2ResultClosure1x1())
        }
    }

    /**
     * Sends two ProjectIdentifier values, each as its own nested object: the source under
     * "project" and the destination under "target". The reply is parsed as PR_RepositoryInfo.
     */
    override suspend fun moveRepository(project: ProjectIdentifier, repository: String, target: ProjectIdentifier): PR_RepositoryInfo {
        return __decorator.decorateApiCall<PR_RepositoryInfo> {
            RepositoryService.Flags.MoveRepository.check(__service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                putValue("target") {
                    value {
                        if (target != null) {
                            jsonify_ProjectIdentifier(target, this, __service.registry)
                        }
                    }
                }
            })
            __service.makeCallNotNull("RepositoryService", "moveRepository", _payload, true) { json, registry ->
                parse_PR_RepositoryInfo(json, registry)
            }
        }
    }

    /**
     * Sends the current name under "repository" and the new one under "newName"; nothing is read
     * from the reply.
     */
    override suspend fun renameRepository(project: ProjectKey, repository: String, newName: String) {
        return __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                put("newName", newName)
            })
            __service.makeCall("RepositoryService", "renameRepository", _payload, true)
        }
    }

    /**
     * The names are pushed one by one, so the JSON array keeps the list's order. For example,
     * order = [b, a] puts "order":["b","a"] in the payload.
     */
    override suspend fun reorderRepositories(project: ProjectKey, order: List<String>) {
        return __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectKey(project, this, __service.registry)
                        }
                    }
                }
                putArray("order") {
                    for (repositoryName in order) {
                        push(repositoryName)
                    }
                }
            })
            __service.makeCall("RepositoryService", "reorderRepositories", _payload, true)
        }
    }

    // Repository calls of the proxy: admin features, details and garbage collection. Each one
    // builds a JSON payload and sends it through the API decorator.
    override suspend fun repositoryAdminFeatures(project: ProjectKey, repo: String): RepoAdminFeatures {
        // Sends the name under "repo", as repositoryDetails does. The reply is parsed into
        // RepoAdminFeatures and returned with an explicit return@decorateApiCall.
        return __decorator.decorateApiCall {
            val __jsonDtoObject = jsonObjectNode {
                     "project".putValue {
                         value {
                             if (project != null) jsonify_ProjectKey(project, this, __service.registry)
                         }
                     }
                     put("repo", repo)
                 }
                 val __jsonArgs: JsonObject = JsonObjectWrapper(__jsonDtoObject)
                 val __r = __service.makeCallNotNull("RepositoryService", "repositoryAdminFeatures", __jsonArgs, true) { __json, __registry ->
                     parse_RepoAdminFeatures(__json, __registry)
                 }
                 return@decorateApiCall __r
        }
    }

    /**
     * Follows the same payload and call pattern as repositoryAdminFeatures, but parses the reply
     * into RepoDetails.
     */
    override suspend fun repositoryDetails(project: ProjectKey, repo: String): RepoDetails {
        return __decorator.decorateApiCall {
            val __jsonDtoObject = jsonObjectNode {
                     "project".putValue {
                         value {
                             if (project != null) jsonify_ProjectKey(project, this, __service.registry)
                         }
                     }
                     put("repo", repo)
                 }
                 val __jsonArgs: JsonObject = JsonObjectWrapper(__jsonDtoObject)
                 val __r = __service.makeCallNotNull("RepositoryService", "repositoryDetails", __jsonArgs, true) { __json, __registry ->
                     parse_RepoDetails(__json, __registry)
                 }
                 return@decorateApiCall __r
        }
    }

    /**
     * Sends the gc call with makeCall and returns Unit. No flag check runs here, whereas
     * getRepositoryBundleUrl checks RepositoryGc.
     */
    override suspend fun repositoryGc(project: ProjectIdentifier, repository: String) {
        __decorator.decorateApiCall {
            val __jsonDtoObject = jsonObjectNode {
                     "project".putValue {
                         value {
                             if (project != null) jsonify_ProjectIdentifier(project, this, __service.registry)
                         }
                     }
                     put("repository", repository)
                 }
                 val __jsonArgs: JsonObject = JsonObjectWrapper(__jsonDtoObject)
                 __service.makeCall("RepositoryService", "repositoryGc", __jsonArgs, true)
        }
    }

    /**
     * Reads the stats for a ProjectKey; the reply is parsed into PR_RepositoryGcStats.
     */
    override suspend fun repositoryGcStats(project: ProjectKey, repository: String): PR_RepositoryGcStats {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        project?.let { jsonify_ProjectKey(it, this, __service.registry) }
                    }
                }
                put("repository", repository)
            })
            __service.makeCallNotNull(
                    "RepositoryService",
                    "repositoryGcStats",
                    _payload,
                    true) { json, registry -> parse_PR_RepositoryGcStats(json, registry) }
        }
    }

    /**
     * Key-based lookup with no flag check; repositoryInfo2 is the identifier-based variant, which
     * does check a flag.
     */
    override suspend fun repositoryInfo(project: ProjectKey, repository: String): PR_RepositoryInfo {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        project?.let { jsonify_ProjectKey(it, this, __service.registry) }
                    }
                }
                put("repository", repository)
            })
            __service.makeCallNotNull(
                    "RepositoryService",
                    "repositoryInfo",
                    _payload,
                    true) { json, registry -> parse_PR_RepositoryInfo(json, registry) }
        }
    }

    override suspend fun repositoryInfo2(project: ProjectIdentifier, repository: String): PR_RepositoryInfo {
        return __decorator.decorateApiCall {
            // The server must support the MoreApi flag before this call is made
            RepositoryService.Flags.MoreApi.check(__service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                }
                put("repository", repository)
            })
            __service.makeCallNotNull(
                    "RepositoryService",
                    "repositoryInfo2",
                    _payload,
                    true) { json, registry -> parse_PR_RepositoryInfo(json, registry) }
        }
    }

    /**
     * Gated by its own RepositoryMirrorPushNotificationInfo flag; the repository name goes under
     * "repo".
     */
    override suspend fun repositoryMirrorPushNotificationInfo(project: ProjectKey, repo: String): RepositoryMirrorPushNotificationInfo =
        __decorator.decorateApiCall {
            check(RepositoryService.Flags.RepositoryMirrorPushNotificationInfo, __service)
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            // {'project': {...}}
            val projectContext = builder.putContext("project")
            val projectNode = projectContext.factory.objectNode()
            val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
            if (project != null) jsonify_ProjectKey(project, projectBuilder, __service.registry)
            // nodeSetter links the filled project node into the root under "project".
            projectContext.nodeSetter(projectNode)

            // {'repo': ...}
            builder.put("repo", repo)

            val request: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("RepositoryService", "repositoryMirrorPushNotificationInfo", request, true) { response, registry ->
                parse_RepositoryMirrorPushNotificationInfo(response, registry)
            }
        }


    /**
     * Writes three keys: a nested project object, the repository name, and a nested settings
     * object filled by jsonify_RepositoryIssueCodeChangesLinkingSettings.
     */
    override suspend fun setIssueCommitLinkingSettings(project: ProjectKey, repository: String, settings: RepositoryIssueCodeChangesLinkingSettings) {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            // {'project': {...}}
            val projectContext = builder.putContext("project")
            val projectNode = projectContext.factory.objectNode()
            val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
            if (project != null) jsonify_ProjectKey(project, projectBuilder, __service.registry)
            projectContext.nodeSetter(projectNode)

            // {'repository': ...}
            builder.put("repository", repository)

            // {'settings': {...}}
            val settingsContext = builder.putContext("settings")
            val settingsNode = settingsContext.factory.objectNode()
            val settingsBuilder = JsonBuilderContext(settingsNode, settingsContext.factory, settingsContext.mapper)
            if (settings != null) jsonify_RepositoryIssueCodeChangesLinkingSettings(settings, settingsBuilder, __service.registry)
            // Attaching the settings node completes the root: project, repository and settings are
            // all in place before the root is wrapped.
            settingsContext.nodeSetter(settingsNode)

            val request: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("RepositoryService", "setIssueCommitLinkingSettings", request, true)
            // Ends the lambda with Unit; whatever makeCall returns is not used.
            return@decorateApiCall
        }
    }

    override suspend fun setRepositoryDefaultBranch(project: ProjectKey, repository: String, branch: String) {
        __decorator.decorateApiCall<Unit> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            // run makes the root builder the receiver, so putContext and put act on the root, and
            // "repository" and "branch" land at the top level next to "project".
            JsonBuilderContext(rootNode, factory, jsonTreeParser).run {
                putContext("project").let { _ctx0 ->
                    val objNode = _ctx0.factory.objectNode()
                    JsonBuilderContext(objNode, _ctx0.factory, _ctx0.mapper).also { _ctx1 ->
                        if (project != null) {
                            jsonify_ProjectKey(project, _ctx1, __service.registry)
                        }
                    }
                    // The _ctx1 builder writes only into objNode, so this call is what puts the
                    // project fields into the payload.
                    _ctx0.nodeSetter(objNode)
                }
                put("repository", repository)
                put("branch", branch)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)

            __service.makeCall("RepositoryService", "setRepositoryDefaultBranch", _payload, true)
        }
    }

    override suspend fun setRepositoryDefaultBranch2(project: ProjectIdentifier, repository: String, branch: String) {
        __decorator.decorateApiCall<Unit> {
            // The call needs the MoreApi flag on the server side
            check(RepositoryService.Flags.MoreApi, __service)
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            // Builds the same payload as setRepositoryDefaultBranch, using
            // jsonify_ProjectIdentifier in place of jsonify_ProjectKey.
            JsonBuilderContext(rootNode, factory, jsonTreeParser).run {
                putContext("project").let { _ctx0 ->
                    val objNode = _ctx0.factory.objectNode()
                    JsonBuilderContext(objNode, _ctx0.factory, _ctx0.mapper).also { _ctx1 ->
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, _ctx1, __service.registry)
                        }
                    }
                    _ctx0.nodeSetter(objNode)
                }
                put("repository", repository)
                put("branch", branch)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)

            __service.makeCall("RepositoryService", "setRepositoryDefaultBranch2", _payload, true)
        }
    }

    /**
     * Sets the description for a ProjectKey. setRepositoryDescription2 sends the same keys but
     * takes a ProjectIdentifier and checks the MoreApi flag.
     */
    override suspend fun setRepositoryDescription(project: ProjectKey, repository: String, description: String) {
        __decorator.decorateApiCall<Unit> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).run {
                putContext("project").let { _ctx0 ->
                    val objNode = _ctx0.factory.objectNode()
                    JsonBuilderContext(objNode, _ctx0.factory, _ctx0.mapper).also { _ctx1 ->
                        if (project != null) {
                            jsonify_ProjectKey(project, _ctx1, __service.registry)
                        }
                    }
                    _ctx0.nodeSetter(objNode)
                }
                put("repository", repository)
                put("description", description)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)

            __service.makeCall("RepositoryService", "setRepositoryDescription", _payload, true)
        }
    }

    override suspend fun setRepositoryDescription2(project: ProjectIdentifier, repository: String, description: String): Unit {
        __decorator.decorateApiCall {
            RepositoryService.Flags.MoreApi.check(__service)
            // The payload is built inline as the third makeCall argument, so it is built only
            // after the flag check.
            __service.makeCall(
                    "RepositoryService", "setRepositoryDescription2",
                    jsonObjectNode {
                        "project".putValue {
                            value {
                                if (project != null) {
                                    jsonify_ProjectIdentifier(project, this, __service.registry)
                                }
                            }
                        }
                        put("repository", repository)
                        put("description", description)
                    }, true)
        }
    }

    /**
     * Sends the Boolean freeze value as given; getRepositoryFreeze reads the state back under the
     * same flag.
     */
    override suspend fun setRepositoryFreeze(project: ProjectIdentifier, repository: String, freeze: Boolean): Unit {
        __decorator.decorateApiCall {
            RepositoryService.Flags.RepositoryFreeze.check(__service)
            __service.makeCall(
                    "RepositoryService", "setRepositoryFreeze",
                    jsonObjectNode {
                        "project".putValue {
                            value {
                                if (project != null) {
                                    jsonify_ProjectIdentifier(project, this, __service.registry)
                                }
                            }
                        }
                        put("repository", repository)
                        put("freeze", freeze)
                    }, true)
        }
    }

    /**
     * The settings are written as a nested "settings" object by jsonify_GitRepositorySettings;
     * getRepositorySettings2 reads them back.
     */
    override suspend fun setRepositorySettings2(project: ProjectIdentifier, repository: String, settings: GitRepositorySettings): Unit {
        __decorator.decorateApiCall {
            RepositoryService.Flags.RepositorySettings.check(__service)
            __service.makeCall(
                    "RepositoryService", "setRepositorySettings2",
                    jsonObjectNode {
                        "project".putValue {
                            value {
                                if (project != null) {
                                    jsonify_ProjectIdentifier(project, this, __service.registry)
                                }
                            }
                        }
                        put("repository", repository)
                        "settings".putValue {
                            value {
                                if (settings != null) {
                                    jsonify_GitRepositorySettings(settings, this, __service.registry)
                                }
                            }
                        }
                    }, true)
        }
    }

    /**
     * repository may be null. In that case the "repository" key is left out and only "project" and
     * "remote" are sent. The reply is converted with asObject() before parse_TestConnectionResult
     * reads it.
     */
    override suspend fun testRemoteConnection(project: ProjectKey, repository: String?, remote: RemoteRepository): TestConnectionResult = __decorator.decorateApiCall {
        // This fully qualified Jackson factory is the same class as the imported JsonNodeFactory.
        val _factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
        val _resultObjectNode = _factory.objectNode()
        val _builder = JsonBuilderContext(_resultObjectNode, _factory, jsonTreeParser)
        // Inside run the builder is the receiver, so putContext and put act on the root node.
        _builder.run {
            run {
                val _fieldContext = putContext("project")
                val _fieldNode = _fieldContext.factory.objectNode()
                val _fieldBuilder = JsonBuilderContext(
                    _fieldNode, _fieldContext.factory, _fieldContext.mapper
                )
                project?.let { jsonify_ProjectKey(it, _fieldBuilder, __service.registry) }
                _fieldContext.nodeSetter(_fieldNode)
            }
            // With repository = null the payload is {"project":{...},"remote":{...}}; with "app"
            // it also holds "repository":"app".
            repository?.let { put("repository", it) }
            run {
                val _fieldContext = putContext("remote")
                val _fieldNode = _fieldContext.factory.objectNode()
                val _fieldBuilder = JsonBuilderContext(
                    _fieldNode, _fieldContext.factory, _fieldContext.mapper
                )
                // The remote is written into its own nested node under "remote", the same way as
                // the project.
                remote?.let { jsonify_RemoteRepository(it, _fieldBuilder, __service.registry) }
                _fieldContext.nodeSetter(_fieldNode)
            }
        }
        __service.makeCallNotNull(
            "RepositoryService",
            "testRemoteConnection",
            run {
                // The root node is wrapped only here, after every field has been written into it.
                JsonObjectWrapper(_resultObjectNode)
            },
            true) { _json, _registry -> parse_TestConnectionResult(_json.asObject(), _registry) }
    }


    /**
     * Identifier-based variant gated by MigrateRepo, the same flag migrateRepository2 checks.
     * Otherwise the payload and the parsing match testRemoteConnection.
     */
    override suspend fun testRemoteConnection2(project: ProjectIdentifier, repository: String?, remote: RemoteRepository): TestConnectionResult = __decorator.decorateApiCall {
        check(RepositoryService.Flags.MigrateRepo, __service)
        val _factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
        val _resultObjectNode = _factory.objectNode()
        val _builder = JsonBuilderContext(_resultObjectNode, _factory, jsonTreeParser)
        _builder.run {
            run {
                val _fieldContext = putContext("project")
                val _fieldNode = _fieldContext.factory.objectNode()
                val _fieldBuilder = JsonBuilderContext(
                    _fieldNode, _fieldContext.factory, _fieldContext.mapper
                )
                project?.let { jsonify_ProjectIdentifier(it, _fieldBuilder, __service.registry) }
                _fieldContext.nodeSetter(_fieldNode)
            }
            repository?.let { put("repository", it) }
            run {
                val _fieldContext = putContext("remote")
                val _fieldNode = _fieldContext.factory.objectNode()
                val _fieldBuilder = JsonBuilderContext(
                    _fieldNode, _fieldContext.factory, _fieldContext.mapper
                )
                remote?.let { jsonify_RemoteRepository(it, _fieldBuilder, __service.registry) }
                _fieldContext.nodeSetter(_fieldNode)
            }
        }
        __service.makeCallNotNull(
            "RepositoryService",
            "testRemoteConnection2",
            run {
                JsonObjectWrapper(_resultObjectNode)
            },
            true) { _json, _registry -> parse_TestConnectionResult(_json.asObject(), _registry) }
    }
}
