/*
 * Implements RdWarmupDataService on the client: it turns each call's arguments into a JSON object
 * and sends it through ApiService inside the decorator's decorateApiCall wrapper. The constructor
 * registers the service name with a version string before any call is made, and the reply is
 * parsed into a list of warmup snapshots.
 */
package circlet.rd.api.impl

import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.RdWarmupDataService
import circlet.rd.api.RdWarmupSnapshot
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

private class RdWarmupDataServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : RdWarmupDataService {
    init {
        __service.registerVersion("RdWarmupDataService", "837103c8c9a9258bc4d1bca3fba1fc8e4aeaf556")
    }

    override suspend fun getAvailableWarmupSnapshots(projectKey: ProjectKey, repo: String, ideTypeId: String): List<RdWarmupSnapshot> {
        return __decorator.decorateApiCall {
            // The payload is built as a Jackson object node and wrapped as a JsonObject only after
            // every field has been put.
            val _payload: JsonObject = run {
                val __factory = JsonNodeFactory(false)
                val __node = __factory.objectNode()
                val __b = JsonBuilderContext(__node, __factory, jsonTreeParser)
                // "projectKey" is written as a nested object node
                val __value = __b.putContext("projectKey")
                val __keyNode = __value.factory.objectNode()
                val __keyBuilder = JsonBuilderContext(__keyNode, __value.factory, __value.mapper)
                projectKey?.let {
                    jsonify_ProjectKey(it, __keyBuilder, __service.registry)
                }
                // The key node is attached after it has been filled, so the payload carries the
                // complete key.
                __value.nodeSetter(__keyNode)
                __b.put("repo", repo)
                __b.put("ideTypeId", ideTypeId)
                JsonObjectWrapper(__node)
            }
            __service.makeCallNotNull("RdWarmupDataService", "getAvailableWarmupSnapshots", _payload, true) { __json, __ctx -> parse_List_RdWarmupSnapshot(__json, __ctx) }
        }
    }
}
