package circlet.client.api.impl

import circlet.client.api.BranchDetails
import circlet.client.api.BranchType
import circlet.client.api.CodeViewService
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each call builds its parameters as one JSON object whose keys match the parameter names, then
 * sends it by service and method name.
 */
internal class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {
    override suspend fun getBranchDetails(project: ProjectKey, repository: String, branchHead: String) : BranchDetails? = __decorator.decorateApiCall {
        // The flag check runs before any JSON is built, so a call the service does not support
        // stops here and no request is sent.
        CodeViewService.Flags.GetBranchDetails.check(get__service())
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val projectContext = root.putContext("project")
        val projectNode = projectContext.factory.objectNode()
        jsonify_ProjectKey(project, JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper), get__service().registry)
        // The nested project object is attached to the root only after jsonify_ProjectKey has
        // filled it.
        projectContext.nodeSetter(projectNode)
        root.put("repository", repository)
        root.put("branchHead", branchHead)
        val __parameters: JsonObject = JsonObjectWrapper(rootNode)
        // This uses makeCall rather than makeCallNotNull, so the result may be null, matching the
        // nullable BranchDetails return type.
        get__service().makeCall("CodeViewService", "getBranchDetails", __parameters, true, parser = CodeViewServiceProxyGetBranchDetailsResultClosure1x1())
    }

    override suspend fun getBranches(batchInfo: BatchInfo, project: ProjectKey, repository: String, query: String?, kind: BranchType?) : Batch<BranchDetails> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val batchInfoContext = root.putContext("batchInfo")
        val batchInfoNode = batchInfoContext.factory.objectNode()
        jsonify_BatchInfo(batchInfo, JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper), get__service().registry)
        batchInfoContext.nodeSetter(batchInfoNode)
        val projectContext = root.putContext("project")
        val projectNode = projectContext.factory.objectNode()
        jsonify_ProjectKey(project, JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper), get__service().registry)
        projectContext.nodeSetter(projectNode)
        root.put("repository", repository)
        if (query != null) root.put("query", query)
        // A null query or kind leaves its key out of the request entirely rather than sending a
        // JSON null.
        if (kind != null) jsonify_BranchType(kind, root.putContext("kind"), get__service().registry)
        val __parameters: JsonObject = JsonObjectWrapper(rootNode)
        // makeCallNotNull is used because the declared return type Batch<BranchDetails> is not
        // nullable.
        get__service().makeCallNotNull("CodeViewService", "getBranches", __parameters, true, parser = CodeViewServiceProxyGetBranchesResultClosure1x1())
    }

}
