package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.client.api.CodeViewService
import circlet.client.api.GitMergeBranchResult
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

/**
 * Every call goes through __decorator.decorateApiCall, and the service is reached as __service
 * inside that block. Arguments go into a single JSON object whose keys match the parameter names.
 */
private class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {
    suspend override fun mergeBranchPreviewStatus_HttpApi(
        project: ProjectIdentifier,
        repository: String,
        sourceBranch: String,
        targetBranch: String
    ): GitMergeBranchResult {
        return __decorator.decorateApiCall<GitMergeBranchResult> {
            // The MergePreview2 flag check runs before any request is built, so an unsupported
            // flag stops the call without sending anything.
            check(CodeViewService.Flags.MergePreview2, __service)
            val __r1 = repository
            val __r2 = sourceBranch
            val __r3 = targetBranch
            val __p_project = project
            val __p = this@CodeViewServiceProxy
            val __root = JsonNodeFactory.instance.objectNode()
            val __rootCtx = JsonBuilderContext(__root, JsonNodeFactory.instance, jsonTreeParser)
            // "project" is written as a nested object built through its own context
            val __projectCtx: JsonValueBuilderContext = __rootCtx.putContext("project")
            val __projectNode = __projectCtx.factory.objectNode()
            val __projectObjCtx = JsonBuilderContext(__projectNode, __projectCtx.factory, __projectCtx.mapper)
            __p_project?.jsonify_ProjectIdentifier(__projectObjCtx, __p.__service.registry)
            // The nested node is attached to "project" only after jsonify has filled it. A null
            // project still attaches an empty object here, because the safe call skips only the
            // fill.
            __projectCtx.nodeSetter(__projectNode)
            __rootCtx.put("repository", __r1)
            __rootCtx.put("sourceBranch", __r2)
            __rootCtx.put("targetBranch", __r3)
            val req: JsonObject = JsonObjectWrapper(__root)
            // makeCallNotNull takes the reply as non-null and hands it to the result closure,
            // which turns the JSON into GitMergeBranchResult.
            __service.makeCallNotNull(
                "CodeViewService",
                "mergeBranchPreviewStatus_HttpApi",
                req,
                true,
                parser = CodeViewServiceProxyMergeBranchPreviewStatusHttpApiResultClosure1x1()
            )
        }
    }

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
            // This mirrors mergeBranchPreviewStatus_HttpApi, except that the project is a
            // ProjectKey serialized with jsonify_ProjectKey and no flag check comes first.
            __p_project?.jsonify_ProjectKey(__projectObjCtx, __p.__service.registry)
            __projectCtx.nodeSetter(__projectNode)
            __rootCtx.put("repository", __r1)
            __rootCtx.put("path", __r2)
            val req: JsonObject = JsonObjectWrapper(__root)
            // The result closure decodes the reply into Pair<String, BranchInfo>.
            __service.makeCallNotNull(
                "CodeViewService",
                "parseHeadPrefix",
                req,
                true,
                parser = CodeViewServiceProxyParseHeadPrefixResultClosure1x1()
            )
        }
    }
}
