/*
 * Implements Me by forwarding info() through an ApiService under the "Me" service name, wrapped by
 * the ApiDecorator's decorateApiCall. Each call sends an empty JSON object and parses the non-null
 * reply with parse_MeInfo.
 */
package circlet.client.api.impl

import circlet.client.api.Me
import circlet.client.api.MeInfo
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class MeProxy(val __service: ApiService, val __decorator: ApiDecorator) : Me {
    init {
        // Runs once for each proxy instance, so the version string is registered before any info()
        // call can be made.
        __service.registerVersion("Me", "4138f90d182f0964499e23b534691954a6524c37")
    }
    override suspend fun info(): MeInfo {
        return __decorator.decorateApiCall {
            // empty JSON object as the request payload
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()!!
            JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("Me", "info", _payload, true) { json, ctx -> json.parse_MeInfo(ctx) }
        }
    }
}
