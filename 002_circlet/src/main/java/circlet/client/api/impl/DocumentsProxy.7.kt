package circlet.client.api.impl

import circlet.client.api.Documents
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Suspending API calls that fetch, create and move documents and folders,
// each sent through the API decorator.
internal class DocumentsProxy(private val __decorator: circlet.platform.client.ApiDecorator) : circlet.client.api.Documents {

    override suspend
    /**
     * Looks up a document by alias within the given container and returns a reference to it.
     */
    fun getDocumentByAlias(containerInfoIn: circlet.client.api.DocumentContainerInfoIn, alias: String): circlet.platform.api.Ref<circlet.client.api.Document> = __decorator.decorateApiCall {
        val _payload = JsonObjectWrapper(jsonObjectNode {
            // The container object is always written; it stays empty when there is nothing to serialize.
            "containerInfoIn".putValue {
                value {
                    containerInfoIn?.let {
                        jsonify_DocumentContainerInfoIn(containerInfoIn, this, __service.registry)
                    }
                }
            }

            put("alias", alias)
        })

        __service.makeCall("Documents", "getDocumentByAlias", _payload, true, parser = DocumentsProxyGetDocumentByAliasResultClosure1x1())
    }

    override suspend
    fun getOrCreateFolderDescription(folderTid: kotlin.String): circlet.platform.api.Ref<circlet.client.api.Document> = __decorator.decorateApiCall {
        // The GetOrCreateFolderDescription flag is checked before the payload is built, so the
        // call is only sent once that check has run.
        check(Documents.Flags.GetOrCreateFolderDescription, __service)
        val _payload = JsonObjectWrapper(jsonObjectNode {
            put("folderTid", folderTid)
        })

        __service.makeCallNotNull("Documents", "getOrCreateFolderDescription", _payload, true, parser = DocumentsProxyGetOrCreateFolderDescriptionResultClosure1x1())
    }

    override suspend
    /**
     * Moves a document by id. Either the folder or the title may be omitted, and id is always
     * sent.
     */
    fun moveDocument2(id: kotlin.String, folderTid: kotlin.String?, title: kotlin.String?): circlet.platform.api.Ref<circlet.client.api.Document> = __decorator.decorateApiCall {
        val _payload = JsonObjectWrapper(jsonObjectNode {
            put("id", id)
            // A null folderTid leaves the key out of the payload entirely instead of sending null,
            // so the folder can be left unchanged.
            folderTid?.let {
                put("folderTid", folderTid)
            }

            // The same applies to title: only a non-null title is written.
            title?.let {
                put("title", title)
            }
        })

        __service.makeCallNotNull("Documents", "moveDocument2", _payload, true, parser = DocumentsProxyMoveDocument2ResultClosure1x1())
    }

    override suspend
    /**
     * Both ids are required and always written, unlike moveDocument2, which has optional fields.
     */
    fun moveFolder2(folderId: kotlin.String, parentFolderId: kotlin.String): circlet.platform.api.Ref<circlet.client.api.DocumentFolder> = __decorator.decorateApiCall {
        val _payload = JsonObjectWrapper(jsonObjectNode {
            put("folderId", folderId)
            put("parentFolderId", parentFolderId)
        })

        __service.makeCallNotNull("Documents", "moveFolder2", _payload, true, parser = DocumentsProxyMoveFolder2ResultClosure1x1())
    }

}
