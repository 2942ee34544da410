package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.x.ColumnSortOrder

/**
 * Client-side proxy for PersonalDocuments that turns each call into a JSON payload and sends it
 * through the service, wrapping every call in the decorator.
 */
class PersonalDocumentsProxy(val __service : ApiService, private val __decorator : ApiDecorator) : PersonalDocuments  {
    /**
     * Lists documents in a profile's folder, one batch at a time.
     */
    override suspend fun listDocuments(profile: ProfileIdentifier, folder: FolderIdentifier, withArchived: Boolean, sortBy: String?, order: ColumnSortOrder?, batchInfo: BatchInfo): Batch<Ref<Document>> {
        return __decorator.decorateApiCall({
            // Builds the request payload as a JSON object node
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            with(JsonBuilderContext(rootNode, factory, jsonTreeParser)) {
                // A nested object is filled through its own builder and only then attached under
                // its key by nodeSetter.
                val profileContext = putContext("profile")
                val profileNode = profileContext.factory.objectNode()!!
                val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
                if (profile != null) {
                    jsonify_ProfileIdentifier(profile, profileBuilder, __service.registry)
                }
                profileContext.nodeSetter(profileNode)

                val folderContext = putContext("folder")
                val folderNode = folderContext.factory.objectNode()!!
                val folderBuilder = JsonBuilderContext(folderNode, folderContext.factory, folderContext.mapper)
                if (folder != null) {
                    jsonify_FolderIdentifier(folder, folderBuilder, __service.registry)
                }
                folderContext.nodeSetter(folderNode)

                // withArchived is always written, even when false.
                put("withArchived", withArchived)
                // sortBy and order are left out of the payload entirely when null, while profile,
                // folder and batchInfo always appear as objects.
                sortBy?.let { put("sortBy", it) }
                order?.let {
                    val orderContext = putContext("order")
                    jsonify_ColumnSortOrder(it, orderContext, __service.registry)
                }

                // batchInfo is written last, after the filter and sort keys.
                val batchInfoContext = putContext("batchInfo")
                val batchInfoNode = batchInfoContext.factory.objectNode()!!
                val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
                if (batchInfo != null) {
                    jsonify_BatchInfo(batchInfo, batchInfoBuilder, __service.registry)
                }
                batchInfoContext.nodeSetter(batchInfoNode)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The decorator's result is cast back to the batch type, and the closure passed as
            // parser decodes the reply.
            __service.makeCallNotNull("PersonalDocuments", "listDocuments", _payload, true, parser = PersonalDocumentsProxyListDocumentsResultClosure1x1())}) as Batch<Ref<Document>> 
    }
    
    /**
     * Lists folders the same way listDocuments does, and builds the same payload keys in the same
     * order.
     */
    override suspend fun listFolders(profile: ProfileIdentifier, folder: FolderIdentifier, withArchived: Boolean, sortBy: String?, order: ColumnSortOrder?, batchInfo: BatchInfo): Batch<Ref<DocumentFolder>> {
        return __decorator.decorateApiCall({
            // Builds the request payload as a JSON object node
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            with(JsonBuilderContext(rootNode, factory, jsonTreeParser)) {
                val profileContext = putContext("profile")
                val profileNode = profileContext.factory.objectNode()!!
                val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
                if (profile != null) {
                    jsonify_ProfileIdentifier(profile, profileBuilder, __service.registry)
                }
                // The profile node is attached only after jsonify_ProfileIdentifier has filled it.
                profileContext.nodeSetter(profileNode)

                val folderContext = putContext("folder")
                val folderNode = folderContext.factory.objectNode()!!
                val folderBuilder = JsonBuilderContext(folderNode, folderContext.factory, folderContext.mapper)
                if (folder != null) {
                    jsonify_FolderIdentifier(folder, folderBuilder, __service.registry)
                }
                folderContext.nodeSetter(folderNode)

                // withArchived is always present, so the flag never falls back to a default.
                put("withArchived", withArchived)
                // A null sortBy or order leaves its key out of the payload.
                sortBy?.let { put("sortBy", it) }
                order?.let {
                    val orderContext = putContext("order")
                    jsonify_ColumnSortOrder(it, orderContext, __service.registry)
                }

                val batchInfoContext = putContext("batchInfo")
                val batchInfoNode = batchInfoContext.factory.objectNode()!!
                val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
                if (batchInfo != null) {
                    jsonify_BatchInfo(batchInfo, batchInfoBuilder, __service.registry)
                }
                batchInfoContext.nodeSetter(batchInfoNode)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // Only the method name and parser differ from listDocuments, so a key change in one
            // payload builder should be mirrored in the other.
            __service.makeCallNotNull("PersonalDocuments", "listFolders", _payload, true, parser = PersonalDocumentsProxyListFoldersResultClosure1x1())}) as Batch<Ref<DocumentFolder>> 
    }

    
}
