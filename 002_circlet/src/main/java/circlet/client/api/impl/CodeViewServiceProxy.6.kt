package circlet.client.api.impl

import circlet.client.api.BranchType
import circlet.client.api.CodeViewService
import circlet.client.api.FileNavigationMarkup
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method packs its arguments into one JSON object named after the parameters and sends it
 * under the service and method names.
 */
internal class CodeViewServiceProxy(
    private val __decorator: ApiDecorator
) : CodeViewService {
    override suspend fun getBranchesCount(project: ProjectKey, repository: String, query: String?, kind: BranchType?): Int {
        val __result = __decorator.decorateApiCall {
            // A new factory per call keeps each request tree independent of earlier calls.
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            JsonBuilderContext(__root, __factory, jsonTreeParser).let { __builder ->
                __builder.putContext("project").let { projectValue ->
                    val __forKey = projectValue.factory.objectNode()
                    // The project key is built into its own object node first and attached only
                    // afterwards, so the key serializer writes into a fresh node instead of the
                    // request root.
                    JsonBuilderContext(__forKey, projectValue.factory, projectValue.mapper).let { keyContext ->
                        if (project != null) {
                            jsonify_ProjectKey(project, keyContext, __service.registry)
                        }
                    }
                    // Without this setter the filled key node never reaches the request and
                    // "project" stays empty.
                    projectValue.nodeSetter(__forKey)
                }
                __builder.put("repository", repository)
                // Optional arguments are left out of the request entirely when null rather than
                // sent as JSON null.
                if (query != null) {
                    __builder.put("query", query)
                }
                if (kind != null) {
                    __builder.putContext("kind").let { valueBuilder ->
                        jsonify_BranchType(kind, valueBuilder, __service.registry)
                    }
                }
            }
            // The non-null call variant is used here because a count is always expected, while the
            // markup call below uses the plain variant.
            val __response = __service.makeCallNotNull("CodeViewService", "getBranchesCount", JsonObjectWrapper(__root), true, parser = CodeViewServiceProxyGetBranchesCountResultClosure1x1())
            __response
        }
        // The parser's result arrives untyped; casting through Number keeps the count readable
        // whether the JSON number decoded as Int, Long or another Number subtype.
        return (__result as Number).toInt()
    }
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
        return __result as FileNavigationMarkup
    }
}
