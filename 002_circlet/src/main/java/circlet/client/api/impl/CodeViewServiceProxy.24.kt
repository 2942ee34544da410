package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.code.SymbolDefinitionLocation
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Proxy calls that resolve code navigation tokens and set a branch head. Each checks a
// feature flag, builds a JSON payload and sends it through the API decorator.
internal class CodeViewServiceProxy(
    override var __service: ApiService,
    private val __decorator: ApiDecorator = DEFAULT_API_DECORATOR
) : CodeViewService {
    override suspend fun resolveCodeNavigationToken(
        project: ProjectKey,
        repository: String,
        commit: String,
        path: String,
        blobId: String?,
        token: String
    ): List<SymbolDefinitionLocation> {
        return __decorator.decorateApiCall {
            // The flag check runs first, so a disabled feature fails before any payload is built
            // or any request is sent.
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
            // The nested node is attached only after it is filled, so the "project" key always
            // holds an object, empty if the project is null.
            __vv.nodeSetter(__nn)
            __bb.put("repository", repository)
            __bb.put("commit", commit)
            __bb.put("path", path)
            // A null blobId leaves the key out of the payload entirely rather than writing a JSON
            // null.
            if (blobId != null) {
                __bb.put("blobId", blobId)
            }
            __bb.put("token", token)
            val __jsonObject: JsonObject = JsonObjectWrapper(__node)
            // makeCallNotNull is used because this call must return a list, which the result
            // closure parses from the response.
            __service.makeCallNotNull(
                "CodeViewService",
                "resolveCodeNavigationToken",
                __jsonObject,
                true,
                parser = CodeViewServiceProxyResolveCodeNavigationTokenResultClosure1x1())
        }
    }

    override suspend fun setHead(
        project: ProjectIdentifier,
        repository: String,
        head: String,
        target: String,
        source: String?
    ) {
        return __decorator.decorateApiCall {
            // This call is gated by a different flag from token resolution, so each feature can be
            // turned off on its own.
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
            // A null source is omitted from the payload instead of being sent as a JSON null.
            if (source != null) {
                __bb.put("source", source)
            }
            val __jsonObject: JsonObject = JsonObjectWrapper(__node)
            // The call returns nothing, so plain makeCall is used and no result parser is passed.
            __service.makeCall(
                "CodeViewService",
                "setHead",
                __jsonObject,
                true)
        }
    }
}
