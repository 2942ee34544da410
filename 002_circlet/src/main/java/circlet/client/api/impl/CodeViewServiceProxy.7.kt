package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.client.api.CodeViewService
import circlet.client.api.GitCommitChange
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Proxy calls that fetch the branches of a commit and the changes of a set of commits,
// building each request payload and sending it through the decorator.
private class CodeViewServiceProxy(private val __decorator: ApiDecorator, override val __service: ApiService) : CodeViewService {
    override suspend fun getCommitBranches(
        project: ProjectIdentifier,
        repository: String,
        commit: String,
        prefix: String?,
        limit: Int?
    ): List<BranchInfo> = __decorator.decorateApiCall {
        // The flag check runs before any payload is built, so a service without this capability
        // fails before anything is sent; getCommitChanges has no such check.
        CodeViewService.Flags.GetCommitBranches.check(__service)
        // JsonNodeFactory(false) keeps decimal values exactly as given instead of normalizing
        // them.
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)

        // "project" is written as a nested object
        val projectContext = root.putContext("project")
        val projectNode = projectContext.factory.objectNode()
        val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
        // project is non-null in the signature, so this branch always runs; the empty object node
        // is attached either way by the nodeSetter call below.
        if (project != null) {
            jsonify_ProjectIdentifier(project, projectBuilder, __service.registry)
        }
        // The nested node is attached only after it is filled, so "project" holds the completed
        // object rather than an empty one.
        projectContext.nodeSetter(projectNode)

        root.put("repository", repository)
        root.put("commit", commit)
        // A null prefix or limit is left out of the payload entirely rather than sent as a JSON
        // null.
        if (prefix != null) {
            root.put("prefix", prefix)
        }
        if (limit != null) {
            root.put("limit", limit)
        }

        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        // makeCallNotNull treats a missing result as an error, so callers always receive a list,
        // possibly empty.
        __service.makeCallNotNull(
            "CodeViewService",
            "getCommitBranches",
            _payload,
            true,
            resultDeserializer = CodeViewServiceProxyGetCommitBranchesResultClosure1x1()
        )
    }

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
        // The array is attached to the root before any element is pushed; an empty commits list
        // still sends "commits" as an empty array.
        root.__node.set("commits", commitsNode)
        val commitsBuilder = JsonArrayBuilderContext(commitsNode, root.__factory, root.__mapper)
        commits.forEach { commitsBuilder.push(it) }

        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull(
            "CodeViewService",
            "getCommitChanges",
            _payload,
            true,
            resultDeserializer = CodeViewServiceProxyGetCommitChangesResultClosure1x1()
        )
    }
}
