package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Forwards the personal documents calls to the API.
private class PersonalDocumentsProxy(private val __decorator: ApiDecorator) : PersonalDocuments {

    /**
     * Each call is wrapped by the decorator before the remote "moveFolder" call runs; the result
     * is mapped by the closure, even though the call is made with isNullable = true.
     */
    override suspend fun moveFolder(profile: ProfileIdentifier, folder: FolderIdentifier, parentFolder: FolderIdentifier): Ref<DocumentFolder> = __decorator.decorateApiCall {
        // The three identifiers are declared non-null, so each null check here always passes and
        // every key is present.
        __service.makeCallNotNull("PersonalDocuments", "moveFolder",
            JsonObjectWrapper(jsonObjectNode {
                "profile".putValue { value { if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry) } }
                "folder".putValue { value { if (folder != null) jsonify_FolderIdentifier(folder, this, __service.registry) } }
                "parentFolder".putValue { value { if (parentFolder != null) jsonify_FolderIdentifier(parentFolder, this, __service.registry) } }
            }), isNullable = true, mapResult = PersonalDocumentsProxyMoveFolderResultClosure1x1())
    }

    /**
     * Only batchInfo is always written to the request body; the remaining parameters are optional
     * filters and sorting.
     */
    override suspend fun recentDocuments(batchInfo: BatchInfo, createdBy: String?, shared: Boolean?, published: Boolean?, containerType: String?, bodyType: String?, archived: Boolean?, query: String?, sortBy: String?): Batch<Ref<Document>> = __decorator.decorateApiCall {
        __service.makeCallNotNull("PersonalDocuments", "recentDocuments",
            JsonObjectWrapper(jsonObjectNode {
                "batchInfo".putValue { value { if (batchInfo != null) jsonify_BatchInfo(batchInfo, this, __service.registry) } }
                // Optional filters are sent only when set
                createdBy?.let { put("createdBy", it) }
                // A null filter leaves its key out of the body entirely, so the request never
                // carries an explicit JSON null, and false is still sent as a real value.
                shared?.let { put("shared", it) }
                published?.let { put("published", it) }
                containerType?.let { put("containerType", it) }
                bodyType?.let { put("bodyType", it) }
                archived?.let { put("archived", it) }
                query?.let { put("query", it) }
                sortBy?.let { put("sortBy", it) }
            }), isNullable = true, mapResult = PersonalDocumentsProxyRecentDocumentsResultClosure1x1())
    }

}
