/*
 * Implements UserDevEnvSecrets by forwarding each method to an ApiService call under the service
 * name "UserDevEnvSecrets". Each method builds a fresh Jackson object node and fills its named
 * fields through a JsonBuilderContext. It then wraps the node as the payload and makes the service
 * call inside the decorator's decorateApiCall block. create reads a non-null reply as a string,
 * while delete and update return Unit. The constructor registers a version string for the service
 * before any method can be called.
 */
package circlet.rd.api.impl

import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.UserDevEnvSecrets
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asValue
import runtime.json.jsonTreeParser
import runtime.json.stringValue

private class UserDevEnvSecretsProxy(__service: ApiService, __decorator: ApiDecorator) : UserDevEnvSecrets {

    val __service = __service
    val __decorator = __decorator

    override suspend fun create(key: String, valueBase64: String): String {
        val decorator = __decorator
        val result = decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            // Every call gets its own root node, so fields from one request never leak into
            // another.
            val rootNode = factory.objectNode()!!
            val ctx = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            ctx.put("key", key)
            ctx.put("valueBase64", valueBase64)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The reply parser takes the JSON value as a plain string, and that string is what
            // create returns.
            __service.makeCallNotNull("UserDevEnvSecrets", "create", _payload, true) { json, _ ->
                json.asValue().stringValue()
            }
        }
        return result
    }

    override suspend fun delete(id: String): Unit {
        val decorator = __decorator
        val result = decorator.decorateApiCall<Unit> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val ctx = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // Unlike create, delete and update identify the secret by its id field rather than by
            // its key.
            ctx.put("id", id)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("UserDevEnvSecrets", "delete", _payload, true)
        }
        return result
    }

    override suspend fun update(id: String, valueBase64: String): Unit {
        val decorator = __decorator
        val result = decorator.decorateApiCall<Unit> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val ctx = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            ctx.put("id", id)
            ctx.put("valueBase64", valueBase64)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // As in delete, this call has no reply parser, so the result is Unit.
            __service.makeCall("UserDevEnvSecrets", "update", _payload, true)
        }
        return result
    }


    init {
        __service.registerVersion("UserDevEnvSecrets", "92f344cb1d1b56f8bd6bdff7608bc0b7ebc9b867")
    }
}
