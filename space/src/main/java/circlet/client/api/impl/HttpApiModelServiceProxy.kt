/*
 * Implements HttpApiModelService by turning each method into a named call on an ApiService. The
 * constructor registers a version string for the service name once, before any method runs. Each
 * method builds a Jackson object node, adds its arguments as fields, wraps the node as a
 * JsonObject payload and hands it to makeCallNotNull inside the decorator's decorateApiCall. Along
 * with the payload it passes a function that parses the JSON result.
 */
package circlet.client.api.impl

import circlet.client.api.httpApi.HttpApiModelService
import circlet.platform.api.Ref
import circlet.platform.api.httpApi.HA_Dto
import circlet.platform.api.httpApi.HA_Model
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class HttpApiModelServiceProxy(__service: ApiService, __decorator: ApiDecorator) :
    HttpApiModelService {
    val __service: ApiService
    val __decorator: ApiDecorator
    init {
        this.__service = __service
        this.__decorator = __decorator
        __service.registerVersion("HttpApiModelService", "14222fa1e9a7ae39086cd52e42e42f2c779e4916")
    }

    suspend override fun getModel(): HA_Model {
        return __decorator.decorateApiCall<HA_Model> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            // the request carries an empty JSON object
            JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull<HA_Model>("HttpApiModelService", "getModel", payload, true) { it, ctx -> parse_HA_Model(
            it,
            ctx
            ) }
        }
    }

    suspend override fun getModelForClass(className: String): Ref<HA_Dto> {
        return __decorator.decorateApiCall<Ref<HA_Dto>>({
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // The class name is sent under the field "className", so "Foo" yields the payload
            // {"className":"Foo"}.
            builder.put("className", className)
            val payload: JsonObject = JsonObjectWrapper(rootNode)
            // The result is parsed into a reference to the DTO rather than into the DTO itself.
            __service.makeCallNotNull<Ref<HA_Dto>>("HttpApiModelService", "getModelForClass", payload, true) { it, ctx -> parse_Ref_HA_Dto(
            it,
            ctx
            ) }
        })
    }
}
