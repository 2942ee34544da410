/*
 * Implements DocumentHistoryService on the client by turning each call into a JSON request sent
 * through ApiService. Each method builds a Jackson object tree. Plain arguments are written
 * straight into it, and each nested argument is serialized by a jsonify_ helper into its own child
 * object node. The tree is then wrapped as a JsonObject and passed to the service under the
 * service name and method name. The ApiDecorator receives each method's whole build-and-send
 * block.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentChangeGroupsBatch
import circlet.client.api.DocumentContentRestoreDetails
import circlet.client.api.DocumentHistoryService
import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.getMillis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Both methods share this transport and decorator, and construction registers the version string
 * before any method can be called.
 */
private class DocumentHistoryServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : DocumentHistoryService {

    init {
        __service.registerVersion("DocumentHistoryService", "df23e63c3206e83433176fdad114712e3d9b2957")
    }

    override suspend fun getChangeGroups(documentId: String, batchInfo: BatchInfo, clientTimezone: ATimeZone?): DocumentChangeGroupsBatch {
        // The request is built inside the decorated block, so each decorated invocation creates a
        // new tree.
        return __decorator.decorateApiCall({
            run {
                val factory = JsonNodeFactory(false)
                val node = factory.objectNode()
                // The nested builder contexts below reuse this context's factory and
                // jsonTreeParser (as mapper), so child nodes come from the same factory as the
                // root.
                val _builder = JsonBuilderContext(node, factory, jsonTreeParser)

                run {
                    _builder.put("documentId", documentId)
                }
                run {
                    // The child node is filled by the jsonify helper before nodeSetter attaches it
                    // under the key.
                    val nextJ = _builder.putContext("batchInfo")
                    val objNode = nextJ.factory.objectNode()
                    val nested = JsonBuilderContext(objNode, nextJ.factory, nextJ.mapper)
                    if (batchInfo != null) {
                        jsonify_BatchInfo(batchInfo, nested, __service.registry)
                    }
                    nextJ.nodeSetter(objNode)
                }
                // When the timezone is null, the "clientTimezone" key is left out of the request
                // entirely rather than written as null.
                if (clientTimezone != null) {
                    run {
                        val nextJ = _builder.putContext("clientTimezone")
                        val objNode = nextJ.factory.objectNode()
                        val nested = JsonBuilderContext(objNode, nextJ.factory, nextJ.mapper)
                        jsonify_ATimeZone(clientTimezone, nested, __service.registry)
                        nextJ.nodeSetter(objNode)
                    }
                }
                val data: JsonObject = JsonObjectWrapper(node)
                // The JSON response is parsed into a DocumentChangeGroupsBatch.
                __service.makeCallNotNull("DocumentHistoryService", "getChangeGroups", data, true) { json, context ->
                    parse_DocumentChangeGroupsBatch(json, context)
                }
            }
        })
    }

    override suspend fun restore2(documentId: String, date: KotlinXDateTime, contentRestoreDetails: DocumentContentRestoreDetails): Unit {
        return __decorator.decorateApiCall({
            run {
                val factory = JsonNodeFactory(false)
                val node = factory.objectNode()
                val _builder = JsonBuilderContext(node, factory, jsonTreeParser)

                run {
                    _builder.put("documentId", documentId)
                }
                run {
                    // The date is sent as the millisecond number from getMillis, not as a nested
                    // object.
                    _builder.put("date", getMillis(date))
                }
                run {
                    val nextJ = _builder.putContext("contentRestoreDetails")
                    val objNode = nextJ.factory.objectNode()
                    val nested = JsonBuilderContext(objNode, nextJ.factory, nextJ.mapper)
                    if (contentRestoreDetails != null) {
                        jsonify_DocumentContentRestoreDetails(contentRestoreDetails, nested, __service.registry)
                    }
                    nextJ.nodeSetter(objNode)
                }
                val data: JsonObject = JsonObjectWrapper(node)
                // makeCall has no response parser here, so the method yields Unit.
                __service.makeCall("DocumentHistoryService", "restore2", data, true)
            }
        })
    }
}
