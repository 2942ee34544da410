package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentContainerInfoIn
import circlet.client.api.Documents
import circlet.client.api.TD_Team
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.x.ColumnSortOrder

@Suppress("UNCHECKED_CAST")
private class DocumentsProxy(private val __decorator : ApiDecorator) : Documents {

    override suspend fun editorsTeams2(documentId: String): List<Ref<TD_Team>> = __decorator.decorateApiCall(
        {
            // The false argument turns off exact BigDecimal handling, so decimal values may be
            // normalized.
            val jsonFactory = JsonNodeFactory(false)
            val jsonRootNode: ObjectNode = jsonFactory.objectNode()
            val jsonCtx = JsonBuilderContext(jsonRootNode, jsonFactory, jsonTreeParser)
            jsonCtx.put("documentId", documentId)
            val data = JsonObjectWrapper(jsonRootNode)
            // The result must not be null, since the return type is a non-null list.
            __service.makeCallNotNull("Documents", "editorsTeams2", data, true,
                parser = DocumentsProxyEditorsTeams2ResultClosure1x1())
        }
    )

    override suspend fun filterDocuments(
        containerInfoIn: DocumentContainerInfoIn,
        batchInfo: BatchInfo,
        query: String?,
        bodyType: String?,
        sortBy: String?,
        order: ColumnSortOrder?
    ): Batch<Ref<Document>> = __decorator.decorateApiCall(
        {
            // Fails before any JSON is built when the service lacks the ProjectContainerInfoIn
            // flag, so no request is sent for a container shape it cannot read.
            Documents.Flags.ProjectContainerInfoIn.check(__service)

            val jsonFactory = JsonNodeFactory(false)
            val jsonRootNode: ObjectNode = jsonFactory.objectNode()
            val jsonCtx = JsonBuilderContext(jsonRootNode, jsonFactory, jsonTreeParser)
            run {
                val p = jsonCtx.putContext("containerInfoIn")
                val pNode: ObjectNode = p.factory.objectNode()
                val pCtx = JsonBuilderContext(pNode, p.factory, p.mapper)

                // The parameters are non-nullable, so this test always passes; an empty object is
                // still written under the key either way.
                if (containerInfoIn != null) {
                    jsonify_DocumentContainerInfoIn(containerInfoIn, pCtx, __service.registry)
                }

                // The nested node is attached to the root only here, after it is fully filled, so
                // the key never holds a partial object.
                p.nodeSetter(pNode)
            }
            run {
                val p = jsonCtx.putContext("batchInfo")
                val pNode: ObjectNode = p.factory.objectNode()
                val pCtx = JsonBuilderContext(pNode, p.factory, p.mapper)

                if (batchInfo != null) {
                    jsonify_BatchInfo(batchInfo, pCtx, __service.registry)
                }

                p.nodeSetter(pNode)
            }
            // Null optional filters are left out of the request entirely instead of being sent as
            // JSON null.
            if (query != null) {
                jsonCtx.put("query", query)
            }

            if (bodyType != null) {
                jsonCtx.put("bodyType", bodyType)
            }

            if (sortBy != null) {
                jsonCtx.put("sortBy", sortBy)
            }

            if (order != null) {
                run {
                    // Unlike the two required objects, order is written straight into the child
                    // context with no separate node to attach afterwards.
                    val p = jsonCtx.putContext("order")
                    jsonify_ColumnSortOrder(order, p, __service.registry)
                }
            }

            val data = JsonObjectWrapper(jsonRootNode)
            __service.makeCallNotNull("Documents", "filterDocuments", data, true,
                parser = DocumentsProxyFilterDocumentsResultClosure1x1())
        }
    )

    override suspend fun findDocumentByBody(bodyId: String, bodyType: String): Ref<Document>? = __decorator.decorateApiCall(
        {
            val jsonFactory = JsonNodeFactory(false)
            val jsonRootNode: ObjectNode = jsonFactory.objectNode()
            val jsonCtx = JsonBuilderContext(jsonRootNode, jsonFactory, jsonTreeParser)
            jsonCtx.put("bodyId", bodyId)
            jsonCtx.put("bodyType", bodyType)
            val data = JsonObjectWrapper(jsonRootNode)
            // makeCall rather than makeCallNotNull, since a body with no document yields a null
            // Ref.
            __service.makeCall("Documents", "findDocumentByBody", data, true,
                parser = DocumentsProxyFindDocumentByBodyResultClosure1x1())
        }
    )
}
