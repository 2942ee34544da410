package circlet.client.api.impl

import circlet.client.api.Documents
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Forwards the Documents calls to the API service, each wrapped by the decorator,
 * with the arguments sent as a JSON payload.
 */
private class DocumentsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Documents {
    init {
        // Registers the interface name with a fixed version hash before any call, so the service
        // can match this proxy against the server's Documents API; it must run in init so it
        // precedes the first makeCall.
        __service.registerVersion("Documents", "2dcadb1ef428a65127dd28ebc59fc4c19551c6c2")
    }
    override suspend fun addEditor2(documentId: String, editorId: String, silent: Boolean?): Unit {
        return (@Suppress("UNCHECKED_CAST") (__decorator.decorateApiCall<Unit>() {
            // A fresh factory and root node per call keep payloads independent; false means
            // decimals are not normalised to exact BigDecimal form.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("documentId", documentId)
            builder.put("editorId", editorId)
            // silent is optional here: when null the key is left out of the payload entirely
            // rather than sent as JSON null, so the service applies its own default.
            if (silent != null)
                builder.put("silent", silent)
            val payload = JsonObjectWrapper(rootNode)
            // The method name string must match the server endpoint exactly; the trailing true is
            // passed the same way by every call here.
            __service.makeCall("Documents", "addEditor2", payload as JsonObjectWrapper, true)
            // Nothing is read back from the call, so the lambda yields Unit and the outer cast
            // only satisfies the declared return type.
            return@decorateApiCall
        }) as Unit)
    }
    override suspend fun addEditorsTeam2(documentId: String, teamId: String, silent: Boolean?): Unit {
        return (@Suppress("UNCHECKED_CAST") (__decorator.decorateApiCall<Unit>() {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("documentId", documentId)
            builder.put("teamId", teamId)
            if (silent != null)
                builder.put("silent", silent)
            val payload = JsonObjectWrapper(rootNode)
            __service.makeCall("Documents", "addEditorsTeam2", payload as JsonObjectWrapper, true)
            return@decorateApiCall
        }) as Unit)
    }
    override suspend fun addFolderEditor(folderId: String, editorId: String, silent: Boolean): Unit {
        return (@Suppress("UNCHECKED_CAST") (__decorator.decorateApiCall<Unit>() {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("folderId", folderId)
            builder.put("editorId", editorId)
            // Unlike the document variants, silent is non-nullable for folders and is always
            // written into the payload.
            builder.put("silent", silent)
            val payload = JsonObjectWrapper(rootNode)
            __service.makeCall("Documents", "addFolderEditor", payload as JsonObjectWrapper, true)
            return@decorateApiCall
        }) as Unit)
    }
    override suspend fun addFolderEditorsTeam(folderId: String, teamId: String, silent: Boolean): Unit {
        return (@Suppress("UNCHECKED_CAST") (__decorator.decorateApiCall<Unit>() {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("folderId", folderId)
            builder.put("teamId", teamId)
            builder.put("silent", silent)
            val payload = JsonObjectWrapper(rootNode)
            __service.makeCall("Documents", "addFolderEditorsTeam", payload as JsonObjectWrapper, true)
            return@decorateApiCall
        }) as Unit)
    }
}
