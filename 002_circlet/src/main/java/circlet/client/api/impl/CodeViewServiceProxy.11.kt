package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.FileContent
import circlet.client.api.FileMeta
import circlet.client.api.ProjectKey
import circlet.client.api.RawFileContent
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Each call builds a JSON payload from the project key and its path arguments
// and sends it through the API decorator.
internal class CodeViewServiceProxy(override val __service: ApiService, private val __decorator: ApiDecorator) : CodeViewService {
    /**
     * Sends project, repository, commit and path; the result is parsed by a closure specific to
     * this method, so the method name passed to makeCallNotNull must match it.
     */
    public override suspend fun getFileContent(project: ProjectKey, repository: String, commit: String, path: String): FileContent {
        return __decorator.decorateApiCall {
            // JsonNodeFactory(false) keeps decimal values as given rather than normalizing them,
            // so numbers in the payload are not rewritten.
            val __factory: JsonNodeFactory = JsonNodeFactory(false)
            val __rootNode: ObjectNode = __factory.objectNode()
            val __ctx: JsonBuilderContext = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            // The project key is serialized into a nested object under "project" rather than as a
            // plain string, using the service registry for its fields.
            __ctx.putContext("project").let { __valueCtx ->
                __valueCtx.nodeSetter(__valueCtx.factory.objectNode().also({
                    jsonify_ProjectKey(project, JsonBuilderContext(it, __valueCtx.factory, __valueCtx.mapper), __service.registry)
                }))
            }
            __ctx.put("repository", repository)
            __ctx.put("commit", commit)
            __ctx.put("path", path)
            // Wraps the built tree without copying it, so no fields may be added after this point.
            val __json: JsonObject = JsonObjectWrapper(__rootNode)
            // makeCallNotNull means a null response is not returned to the caller as a null
            // FileContent.
            return@decorateApiCall __service.makeCallNotNull("CodeViewService", "getFileContent", __json, nonBlocking = true, block = CodeViewServiceProxyGetFileContentResultClosure1x1())
        }
    }

    /**
     * Same payload shape as getFileContent; only the method name and result closure differ, so the
     * two must be kept in step.
     */
    public override suspend fun getFileContentRaw(project: ProjectKey, repository: String, commit: String, path: String): RawFileContent {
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
            return@decorateApiCall __service.makeCallNotNull("CodeViewService", "getFileContentRaw", __json, nonBlocking = true, block = CodeViewServiceProxyGetFileContentRawResultClosure1x1())
        }
    }

    /**
     * Unlike the content calls, no commit is sent, so the payload holds only project, repository
     * and path.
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
            return@decorateApiCall __service.makeCallNotNull("CodeViewService", "getFileMeta", __json, nonBlocking = true, block = CodeViewServiceProxyGetFileMetaResultClosure1x1())
        }
    }
}
