package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyUpdateIn
import circlet.client.api.Documents
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.client.api.UpdateDocumentAccessIn
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.jsonObjectNode

private class DocumentsProxy(private val __decorator: ApiDecorator) : Documents {

    override suspend fun update(
        id: String,
        title: String?,
        updateIn: DocumentBodyUpdateIn<out DocumentBodyInfo>?,
        publicationDetailsIn: KOption<PublicationDetailsIn<out PublicationDetails>?>
    ): Ref<Document> {
        // Null title and null updateIn are left out of the request entirely, so the server sees
        // them as absent; publicationDetailsIn is always sent and its KOption carries the absent,
        // null or set distinction.
        return __decorator.decorateApiCall {
            // The result goes through a custom handler instead of the default decoding.
            __service.makeCallNotNull("Documents", "update", jsonObjectNode {
                put("id", id)
                if (title != null) {
                    put("title", title)
                }

                if (updateIn != null) {
                    "updateIn".putValue {
                        value {
                            jsonify_DocumentBodyUpdateIn_DocumentBodyInfo(updateIn, this, __service.registry)
                        }
                    }
                }

                "publicationDetailsIn".putValue {
                    value {
                        // Always written, even when the option is empty, unlike title and updateIn
                        // which are skipped on null.
                        jsonify_KOption_PublicationDetailsInNullable_PublicationDetails(publicationDetailsIn, this, __service.registry)
                    }
                }
            }, true, resultHandlerOverride = DocumentsProxyUpdateResultClosure1x1())
        }
    }

    override suspend fun updateDocumentAccess(documentId: String, accessChange: UpdateDocumentAccessIn, silent: Boolean): Unit {
        __decorator.decorateApiCall<Unit> {
            // assert
            DocumentApiCommonFlags.GranularPermissions.check(__service)
            __service.makeCall("Documents", "updateDocumentAccess", jsonObjectNode {
                put("documentId", documentId)
                "accessChange".putValue {
                    value {
                        jsonify_UpdateDocumentAccessIn(accessChange, this, __service.registry)
                    }
                }

                // Always sent, including when false.
                put("silent", silent)
            }, true)
        }
    }
}
