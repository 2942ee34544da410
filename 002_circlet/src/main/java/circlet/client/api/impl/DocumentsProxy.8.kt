package circlet.client.api.impl

import circlet.client.api.DocumentUserMeta
import circlet.client.api.Documents
import circlet.platform.client.ApiDecorator
import runtime.json.jsonObjectNode

/**
 * Suppressions cover unused parameters, variables and suspend modifiers across these methods.
 */
@Suppress("RedundantSuspendModifier", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_VARIABLE")
private class DocumentsProxy(
    private val __decorator: ApiDecorator
) : Documents {

    override suspend fun recordReadAndGetUserMeta(id: String): DocumentUserMeta {
        // Every call runs inside the decorator, so whatever it adds around the request applies
        // uniformly to each method here.
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                put("id", id)
            }
            // makeCallNotNull is used because the result type is non-null; the closure parses the
            // response into DocumentUserMeta.
            __service.makeCallNotNull("Documents", "recordReadAndGetUserMeta", payload, true,
                parse = DocumentsProxyRecordReadAndGetUserMetaResultClosure1x1())
        }
    }

    override suspend fun removeEditor2(documentId: String, editorId: String, silent: Boolean?) {
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                put("documentId", documentId)
                put("editorId", editorId)
                // The "silent" key is left out when the argument is null rather than sent as a
                // null value, so an omitted flag is distinguishable from an explicit false.
                if (silent != null) put("silent", silent)
            }
            __service.makeCall("Documents", "removeEditor2", payload, true)
        }
    }

    override suspend fun removeEditorsTeam2(documentId: String, teamId: String, silent: Boolean?) {
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                put("documentId", documentId)
                put("teamId", teamId)
                if (silent != null) put("silent", silent)
            }
            __service.makeCall("Documents", "removeEditorsTeam2", payload, true)
        }
    }

    override suspend fun removeFolder2(folderId: String) {
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                put("folderId", folderId)
            }
            __service.makeCall("Documents", "removeFolder2", payload, true)
        }
    }
}
