package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.Documents
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.client.api.documents.DocumentFolderItem
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.x.ColumnSortOrder

/**
 * Client proxy for PersonalDocuments: each method builds a JSON object of its arguments and sends
 * it as a named call, with the method name matching the interface method.
 */
internal class PersonalDocumentsProxy(private val __decorator: ApiDecorator) : PersonalDocuments {
    override suspend fun listSharedWithMe(
            profile: ProfileIdentifier,
            foldersOnly: Boolean?,
            query: String?,
            sortBy: String?,
            order: ColumnSortOrder?,
            batchInfo: BatchInfo
    ): Batch<DocumentFolderItem> {
        return __decorator.decorateApiCall {
            // Checked before any payload is built, so the call fails early on a server without
            // granular permissions and no request is sent.
            DocumentApiCommonFlags.GranularPermissions.check(__service)
            val mapper_1 = JsonNodeFactory(false)
            val rootNode_1 = mapper_1.objectNode()
            val propertyJsonBuilder_2 = JsonBuilderContext(rootNode_1, mapper_1, jsonTreeParser)
            // The "profile" key is always written; a nested object node is attached through
            // nodeSetter even if it stays empty.
            propertyJsonBuilder_2.putContext("profile").let {
                val objNode_3 = it.factory.objectNode()
                val propertyJsonBuilder_4 = JsonBuilderContext(objNode_3, it.factory, it.mapper)
                // Profile is non-nullable, so this branch always runs; the null check only guards
                // the serializer call.
                if (profile != null) {
                    jsonify_ProfileIdentifier(profile, propertyJsonBuilder_4, __service.registry)
                }
                it.nodeSetter.invoke(objNode_3)
            }
            // Null optional arguments are omitted from the payload rather than sent as JSON null.
            if (foldersOnly != null) {
                // foldersOnly is written only after the SearchFoldersOnly flag check passes
                Documents.Flags.SearchFoldersOnly.check(__service)
                propertyJsonBuilder_2.put("foldersOnly", foldersOnly)
            }
            if (query != null) {
                propertyJsonBuilder_2.put("query", query)
            }
            if (sortBy != null) {
                propertyJsonBuilder_2.put("sortBy", sortBy)
            }
            // Order is serialized straight into its own context instead of a prebuilt object node
            // as profile and batchInfo use.
            if (order != null) {
                jsonify_ColumnSortOrder(order, propertyJsonBuilder_2.putContext("order"), __service.registry)
            }
            // batchInfo is always sent, since the server needs paging input for the returned
            // Batch.
            propertyJsonBuilder_2.putContext("batchInfo").let {
                val objNode_5 = it.factory.objectNode()
                val propertyJsonBuilder_6 = JsonBuilderContext(objNode_5, it.factory, it.mapper)
                if (batchInfo != null) {
                    jsonify_BatchInfo(batchInfo, propertyJsonBuilder_6, __service.registry)
                }
                it.nodeSetter.invoke(objNode_5)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode_1)
            // makeCallNotNull expects a non-null result; the parser turns the response into
            // Batch<DocumentFolderItem>.
            __service.makeCallNotNull(
                "PersonalDocuments", "listSharedWithMe", _payload, true,
                parser = PersonalDocumentsProxyListSharedWithMeResultClosure1x1()
            )
        }
    }

    /**
     * Unlike listSharedWithMe, this call checks no feature flag before sending.
     */
    override suspend fun moveDocument(
            profile: ProfileIdentifier,
            documentTid: String,
            folder: FolderIdentifier
    ): Ref<Document> {
        return __decorator.decorateApiCall {
            val mapper_12 = JsonNodeFactory(false)
            val rootNode_12 = mapper_12.objectNode()
            val propertyJsonBuilder_13 = JsonBuilderContext(rootNode_12, mapper_12, jsonTreeParser)
            propertyJsonBuilder_13.putContext("profile").let {
                val objNode_14 = it.factory.objectNode()
                val propertyJsonBuilder_15 = JsonBuilderContext(objNode_14, it.factory, it.mapper)
                if (profile != null) {
                    jsonify_ProfileIdentifier(profile, propertyJsonBuilder_15, __service.registry)
                }
                it.nodeSetter.invoke(objNode_14)
            }
            // documentTid is a plain string field, while profile and folder are nested identifier
            // objects.
            propertyJsonBuilder_13.put("documentTid", documentTid)
            propertyJsonBuilder_13.putContext("folder").let {
                val objNode_17 = it.factory.objectNode()
                val propertyJsonBuilder_18 = JsonBuilderContext(objNode_17, it.factory, it.mapper)
                if (folder != null) {
                    jsonify_FolderIdentifier(folder, propertyJsonBuilder_18, __service.registry)
                }
                it.nodeSetter.invoke(objNode_17)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode_12)
            // The parser reads the response as a Ref<Document> to the moved document.
            __service.makeCallNotNull(
                "PersonalDocuments", "moveDocument", _payload, true,
                parser = PersonalDocumentsProxyMoveDocumentResultClosure1x1()
            )
        }
    }

}
