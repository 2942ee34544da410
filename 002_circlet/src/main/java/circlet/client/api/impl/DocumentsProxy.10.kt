package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.Documents
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Proxies the Documents API: every call builds a JSON payload and is sent through the API decorator.
private class DocumentsProxy(val __decorator: ApiDecorator) : Documents {
    /**
     * Only the folder and document ids are sent, and the call returns no value.
     */
    override suspend fun replaceFolderCover(folderTid: String, documentTid: String): Unit = __decorator.decorateApiCall {
        // Payload keys must match the parameter names the "Documents" service expects for this
        // method.
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("folderTid", folderTid)
            put("documentTid", documentTid)
        })

        __service.makeCall("Documents", "replaceFolderCover", _payload, true)
    }

    override suspend fun resolveDocument(link: String): Ref<Document>? = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("link", link)
        })

        // The result is nullable, so a link that resolves to nothing yields null here rather than
        // an error.
        __service.makeCall("Documents", "resolveDocument", _payload, true,
            parser = DocumentsProxyResolveDocumentResultClosure1x1())
    }

    override suspend fun restoreDocument(id: String): Ref<Document> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("id", id)
        })

        // makeCallNotNull is used because restoreDocument returns a non-null Ref<Document>, unlike
        // resolveDocument, whose nullable result goes through makeCall.
        __service.makeCallNotNull("Documents", "restoreDocument", _payload, true,
            parser = DocumentsProxyRestoreDocumentResultClosure1x1())
    }

    override suspend fun rootFolder(containerId: String, containerType: String): Ref<DocumentFolder> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("containerId", containerId)
            put("containerType", containerType)
        })

        // The root folder is addressed by the container's id and type, both sent as plain strings.
        __service.makeCallNotNull("Documents", "rootFolder", _payload, true,
            parser = DocumentsProxyRootFolderResultClosure1x1())
    }
}
