package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentAccess
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.DocumentWithEffectiveRights
import circlet.client.api.Documents
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.jsonObjectNode

// Suspending calls to the Documents service, each routed through the decorator.
internal class DocumentsProxy(private val __decorator: ApiDecorator): Documents {

    override suspend fun document(id: String): Ref<Document> {
        return __decorator.decorateApiCall { ->
            val __result = __service.makeCallNotNull("Documents", "document", jsonObjectNode { put("id", id) }, true, parser = DocumentsProxyDocumentResultClosure1x1())
            __result
        }
    }

    override suspend fun documentOwnAccess(documentId: String): DocumentAccess {
        return __decorator.decorateApiCall { ->
            DocumentApiCommonFlags.GranularPermissions.check(__service)
            val __result = __service.makeCallNotNull("Documents", "documentOwnAccess", jsonObjectNode { put("documentId", documentId) }, true, parser = DocumentsProxyDocumentOwnAccessResultClosure1x1())
            __result
        }
    }

    override suspend fun documentWithEffectiveRights(id: String): DocumentWithEffectiveRights {
        return __decorator.decorateApiCall { ->
            Documents.Flags.InitialGrantedRights.check(__service)
            val __result = __service.makeCallNotNull("Documents", "documentWithEffectiveRights", jsonObjectNode { put("id", id) }, true, parser = DocumentsProxyDocumentWithEffectiveRightsResultClosure1x1())
            __result
        }
    }

    override suspend fun editors2(documentId: String): List<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall { ->
            val __result = __service.makeCallNotNull("Documents", "editors2", jsonObjectNode { put("documentId", documentId) }, true, parser = DocumentsProxyEditors2ResultClosure1x1())
            __result
        }
    }

}
