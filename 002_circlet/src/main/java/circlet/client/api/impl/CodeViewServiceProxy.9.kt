package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.client.api.CodeViewService
import circlet.client.api.CommitBranches
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.jsonTreeParser
import runtime.json.JsonObjectWrapper

/**
 * Every call goes through the decorator and sends one JSON object built from the method arguments.
 */
private class CodeViewServiceProxy(__service: ApiService, private val __decorator: ApiDecorator) : CodeViewService {
    val __service: ApiService

    init {
        this.__service = __service
    }

    override suspend fun getCommitsBranches(
        project: ProjectKey,
        repository: String,
        commitIds: List<String>,
        limit: Int?
    ): List<CommitBranches> {
        return __decorator.decorateApiCall {
            // The flag check runs before any JSON is built, so a call the service does not support
            // fails without building a payload.
            check(CodeViewService.Flags.GetCommitsBranches, __service)
            // JsonNodeFactory(false) keeps decimals as parsed rather than normalizing them; the
            // payload here holds only strings, an integer and a nested object.
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __objctx = JsonBuilderContext(__node, __factory, jsonTreeParser)

            //project
            val project__ctx = __objctx.putContext("project")
            val project__node = project__ctx.factory.objectNode()
            val project__objctx = JsonBuilderContext(project__node, project__ctx.factory, project__ctx.mapper)
            // project is non-nullable, so this check always passes; an empty object is still
            // attached when nothing is written into it.
            if (project != null) {
                jsonify_ProjectKey(project, project__objctx, __service.registry)
            }
            // The nested node is attached to "project" only here, after its fields are filled in.
            project__ctx.nodeSetter(project__node)

            __objctx.put("repository", repository)

            //commitIds
            val commitIds__node = __objctx.__factory.arrayNode()
            // The array is attached before it is filled, so an empty commitIds list still sends
            // "commitIds" as an empty array.
            __objctx.__node.set<JsonNode>("commitIds", commitIds__node)
            val commitIds__arrctx = JsonArrayBuilderContext(commitIds__node, __objctx.__factory, __objctx.__mapper)
            for (commitIds0 in commitIds){
                commitIds__arrctx.push(commitIds0)
            }
            // A null limit leaves the key out of the payload entirely instead of sending a JSON
            // null.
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

    override suspend fun getCommitsCommonBranches(
        project: ProjectKey,
        repository: String,
        commitIds: List<String>,
        limit: Int?
    ): List<BranchInfo> {
        return __decorator.decorateApiCall {
            // Same payload layout as getCommitsBranches; only the flag, the method name and the
            // result parser differ.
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

}
