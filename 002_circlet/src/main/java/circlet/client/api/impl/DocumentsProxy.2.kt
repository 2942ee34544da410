package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentMode
import circlet.client.api.Documents
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client stub for the Documents API: every method serializes its arguments into a JSON object and
 * sends it through the service under the "Documents" name and the method name.
 */
class DocumentsProxy(override val __service: ApiService, private val __decorator: ApiDecorator) : Documents {
    override suspend fun archiveDocument(documentTid: String): Unit = __decorator.decorateApiCall {
        val _payload: JsonObject = run {
            // JsonNodeFactory(false) keeps decimal values as given instead of normalizing them.
            val _factory = JsonNodeFactory(false)
            val _root = _factory.objectNode()!!
            val _builder = JsonBuilderContext(_root, _factory, jsonTreeParser)
            _builder.put("documentTid", documentTid)
            JsonObjectWrapper(_root)
        }
        __service.makeCall("Documents", "archiveDocument", _payload, true)
    }

    override suspend fun changeDocumentMode(id: String, mode: DocumentMode): Unit = __decorator.decorateApiCall {
        val _payload: JsonObject = run {
            val _factory = JsonNodeFactory(false)
            val _root = _factory.objectNode()!!
            val _builder = JsonBuilderContext(_root, _factory, jsonTreeParser)
            _builder.put("id", id)
            // The "mode" key is created even before serialization, so the payload always carries
            // it; the null check cannot fail since mode is non-nullable.
            _builder.putContext("mode").also {
                    if (mode != null) {
                        jsonify_DocumentMode(mode, it, __service.registry)
                    }
                }
            JsonObjectWrapper(_root)
        }
        __service.makeCall("Documents", "changeDocumentMode", _payload, true)
    }

    override suspend fun copyDocument(
        id: String,
        title: String,
        folderTid: String?
    ): Ref<Document> = __decorator.decorateApiCall {
        val _payload: JsonObject = run {
            val _factory = JsonNodeFactory(false)
            val _root = _factory.objectNode()!!
            val _builder = JsonBuilderContext(_root, _factory, jsonTreeParser)
            _builder.put("id", id)
            _builder.put("title", title)
            // The "folderTid" key is left out entirely when null rather than sent as a JSON null.
            if (folderTid != null) _builder.put("folderTid", folderTid)
            JsonObjectWrapper(_root)
        }
        // The call returns a Ref to the new Document, decoded by the closure; makeCallNotNull
        // treats a missing result as an error.
        __service.makeCallNotNull("Documents", "copyDocument", _payload, true, null, DocumentsProxyCopyDocumentResultClosure1x1())
    }
}
