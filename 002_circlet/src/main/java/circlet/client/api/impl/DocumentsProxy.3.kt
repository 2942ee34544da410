package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentBodyCreateIn
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentFolder
import circlet.client.api.Documents
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Suspending calls that create a document and a folder and delete a document forever,
// each routed through the API decorator.
public class DocumentsProxy : Documents {
    private val __decorator: ApiDecorator

    public override suspend fun createDocument2(
        title: String?,
        folderTid: String?,
        bodyIn: DocumentBodyCreateIn<out DocumentBodyInfo>,
        publicationDetailsIn: PublicationDetailsIn<out PublicationDetails>?,
        published: Boolean
    ): Ref<Document> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                // Null optional fields are omitted rather than sent as JSON null, so the server
                // sees them as absent.
                if (title != null) {
                    put("title", title)
                }
                if (folderTid != null) {
                    put("folderTid", folderTid)
                }
                // The "bodyIn" object is always written, even when there is nothing to fill it with
                "bodyIn".putValue {
                    value {
                        if (bodyIn != null) {
                            jsonify_DocumentBodyCreateIn_DocumentBodyInfo(bodyIn, this, __service.registry)
                        }
                    }
                }
                // Unlike "bodyIn", "publicationDetailsIn" is left out of the payload entirely when
                // null rather than written empty.
                if (publicationDetailsIn != null) {
                    "publicationDetailsIn".putValue {
                        value {
                            jsonify_PublicationDetailsIn_PublicationDetails(publicationDetailsIn, this, __service.registry)
                        }
                    }
                }
                // "published" is always sent, false included, since it is a non-null Boolean.
                put("published", published)
            })
            // makeCallNotNull is used because a Ref<Document> is always expected back; the parser
            // turns the reply into that Ref.
            __service.makeCallNotNull("Documents", "createDocument2", _payload, true,
                parser = DocumentsProxyCreateDocument2ResultClosure1x1())
        }
    }

    public override suspend fun createFolder2(name: String, parentId: String?): Ref<DocumentFolder> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                // "name" is required and always written; "parentId" is sent only when given.
                put("name", name)
                if (parentId != null) {
                    put("parentId", parentId)
                }
            })
            __service.makeCallNotNull("Documents", "createFolder2", _payload, true,
                parser = DocumentsProxyCreateFolder2ResultClosure1x1())
        }
    }

    /**
     * Payload carries just the document id.
     */
    public override suspend fun deleteDocumentForever(documentTid: String) {
        return __decorator.decorateApiCall {
            // The flag check runs before the payload is built or sent, so the call is never made
            // for a caller the check rejects.
            check(Documents.Flags.DeleteDocumentsForever, __service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                put("documentTid", documentTid)
            })
            // Unlike the create calls this uses makeCall with no parser, since nothing is
            // returned.
            __service.makeCall("Documents", "deleteDocumentForever", _payload, true)
        }
    }
}
