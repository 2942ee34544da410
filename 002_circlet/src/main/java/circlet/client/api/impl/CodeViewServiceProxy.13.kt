package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.client.api.CodeViewService
import circlet.client.api.GitCommitChange
import circlet.client.api.InlineDiff
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {
    override suspend fun getInlineDiff(
        project: ProjectKey,
        repository: String,
        change: GitCommitChange,
        ignoreWhitespaces: Boolean,
        squashSimpleChanges: Boolean,
        selectedRevision: List<String>?
    ): InlineDiff {
        // Everything inside runs through the decorator, which wraps the call itself; the body
        // builds and sends the request once per invocation.
        val __result = __decorator.decorateApiCall {
            val __service = get__service()

            // Arguments are sent as one JSON object keyed by parameter name, and the same call
            // names "CodeViewService" and "getInlineDiff" identify the method.
            __service.makeCallNotNull(
                "CodeViewService", "getInlineDiff", run {
                    // JsonNodeFactory(false) keeps decimals as given instead of normalizing them,
                    // so numeric values pass through unchanged.
                    val JNF = JsonNodeFactory(false)
                    val __root = JNF.objectNode()
                    val __builder = JsonBuilderContext(__root, JNF, jsonTreeParser)

                    // Arguments are rebound as locals so the request-building block below captures
                    // fixed values.
                    val project = project
                    val repository = repository
                    val change = change
                    val ignoreWhitespaces = ignoreWhitespaces
                    val squashSimpleChanges = squashSimpleChanges
                    val selectedRevision = selectedRevision
                    // The proxy is captured so nested blocks reach the service registry that
                    // nested-type serializers need.
                    val __proxy = this

                    run {
                        val __argContext = __builder.putContext("project")
                        val __argNode = __argContext.factory.objectNode()
                        val __argBuilder = JsonBuilderContext(__argNode, __argContext.factory, __argContext.mapper)
                        // The project node is set by nodeSetter regardless of this branch, so a
                        // null project would still produce an empty object, not a missing key.
                        if (project != null) jsonify_ProjectKey(
                            project,
                            __argBuilder,
                            __proxy.get__service().registry
                        )
                        __argContext.nodeSetter(__argNode)
                    }
                    __builder.put("repository", repository)

                    run {
                        val __argContext = __builder.putContext("change")
                        val __argNode = __argContext.factory.objectNode()
                        val __argBuilder = JsonBuilderContext(__argNode, __argContext.factory, __argContext.mapper)
                        // The change node is attached even when change is null, so the request
                        // then carries an empty object under "change" rather than omitting it.
                        if (change != null) jsonify_GitCommitChange(
                            change,
                            __argBuilder,
                            __proxy.get__service().registry
                        )
                        __argContext.nodeSetter(__argNode)
                    }
                    __builder.put("ignoreWhitespaces", ignoreWhitespaces)


                    __builder.put("squashSimpleChanges", squashSimpleChanges)

                    // A null selectedRevision omits the key entirely rather than sending an empty
                    // array or JSON null, so the receiver sees it as absent.
                    if (selectedRevision != null) {
                        run {
                            val __arrayNode = __builder.__factory.arrayNode()
                            // The array is attached to the root before it is filled; elements
                            // pushed later still appear because the node is shared, not copied.
                            __builder.__node.set<JsonNode>("selectedRevision", __arrayNode)
                            val __argBuilder = JsonArrayBuilderContext(__arrayNode, __builder.__factory, __builder.__mapper)
                            for (it in selectedRevision) {
                                __argBuilder.push(it)
                            }
                        }
                    }
                    // The root object is returned as the request payload; the true argument and
                    // the result parser follow it into makeCallNotNull.
                    JsonObjectWrapper(__root)
                },
                true,
                parser = CodeViewServiceProxyGetInlineDiffResultClosure1x1()
            )
        }
        return __result
    }

    override suspend fun getHeads2(
        project: ProjectIdentifier,
        repository: String,
        pattern: List<String>,
        isRegex: Boolean,
        batchInfo: BatchInfo
    ): Batch<BranchInfo> {
        val __result = __decorator.decorateApiCall {
            val __flag = CodeViewService.Flags.GetHeads
            val __service = get__service()
            // getHeads2 is gated by the GetHeads flag and checked before any request body is
            // built; getInlineDiff has no such check.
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
                            __proxy.get__service().registry
                        )
                        __argContext.nodeSetter(__argNode)
                    }
                    __builder.put("repository", repository)

                    run {
                        // pattern is non-null, so an empty list is sent as an empty array rather
                        // than being left out.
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
                        // batchInfo carries the paging position; the result is one Batch page of
                        // BranchInfo, not the full list of heads.
                        if (batchInfo != null) jsonify_BatchInfo(
                            batchInfo,
                            __argBuilder,
                            __proxy.get__service().registry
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

}
