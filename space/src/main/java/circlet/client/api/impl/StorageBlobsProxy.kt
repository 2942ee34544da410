/*
 * Client proxy for the StorageBlobs API that builds a JSON payload from the call's arguments and
 * sends it through the ApiService, wrapped by the decorator. The constructor registers the API
 * version with the service before any call is made.
 */
package circlet.client.api.impl

import circlet.client.api.storage.StorageBlobs
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asValue
import runtime.json.jsonTreeParser
import runtime.json.stringValue

private class StorageBlobsProxy(val __service: ApiService, val __decorator: ApiDecorator) : StorageBlobs {
    init {
        __service.registerVersion("StorageBlobs", "23a39ddaa130443871df6da95b4671b54c7b7eae")
    }

    override suspend fun getBlobByChecksum(algorithm: String, value: String): String? {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()
            // Writes both arguments as fields of rootNode, which becomes the call's payload.
            with(JsonBuilderContext(rootNode, factory, jsonTreeParser)) {
                put("algorithm", algorithm)
                put("value", value)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The reply is read as a single value; if asValue yields null, the result is null.
            __service.makeCall("StorageBlobs", "getBlobByChecksum", _payload, true) { json, serializationContext ->
                json.asValue()?.stringValue()
            }
        }
    }
}
