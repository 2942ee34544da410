/*
 * Keeps the client's app UI extensions in local persistence as one JSON array under a single key,
 * and reads them back. Reading parses each array element with the generated parser and the call
 * context. Saving builds the array with the generated jsonifier and the client's API registry,
 * then writes it as a string.
 */
package circlet.applications.extensions

import circlet.client.api.apps.AppUiExtensionInternal
import circlet.client.api.impl.jsonify_AppUiExtensionInternal
import circlet.client.api.impl.parse_AppUiExtensionInternal
import circlet.platform.api.CallContextImpl
import circlet.platform.api.CallContext
import circlet.platform.client.KCircletClient
import circlet.platform.client.persistence
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asArray
import runtime.json.jsonTreeParser
import runtime.json.map

class AppUiExtensionPersistence(private val client: KCircletClient) {
    private val storage = client.persistence("AppUiExtensionPersistence", AppUiExtensionPersistenceKey)
    private val context: CallContextImpl = CallContext(client.api)

    suspend fun readFromStorage(): List<AppUiExtensionInternal>? {
        // Returns null both when nothing is stored and when stored data cannot be parsed. In the
        // second case the key is deleted, so the next read returns null without retrying the
        // parse.
        val json = storage.getJson(appUiExtensionsKey) ?: return null
        return try {
            json.asArray().map {
                it.parse_AppUiExtensionInternal(context)
            }
        } catch (e: Exception) {
            persistenceLog.info("Could not deserialize list of app ui extensions from local storage. Clearing the storage key \"$appUiExtensionsKey\".")
            storage.delete(appUiExtensionsKey)
            null
        }
    }

    suspend fun saveToStorage(uiExtensions: List<AppUiExtensionInternal>) {
        storage.put(appUiExtensionsKey, uiExtensions.toJson())
    }

    /**
     * Each extension gets its own object node, which the jsonifier fills before it is pushed into
     * the root array, so the list order is preserved.
     */
    private fun List<AppUiExtensionInternal>.toJson() : String {
        val mapper = jsonTreeParser
        val factory = JsonNodeFactory(false)
        val rootNode = factory.arrayNode()
        val rootContext = JsonArrayBuilderContext(rootNode, factory, jsonTreeParser)
        forEach { uiExtension ->
            val objectFactory = JsonNodeFactory(false)
            val objectNode = objectFactory.objectNode()
            val objectContext = JsonBuilderContext(objectNode, objectFactory, jsonTreeParser)
            jsonify_AppUiExtensionInternal(uiExtension, objectContext, client.api.registry)
            rootContext.push(JsonObjectWrapper(objectNode))
        }
        return mapper.writeValueAsString(rootNode)
    }
}
