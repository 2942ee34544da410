package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.client.api.apps.ES_App
import circlet.platform.api.AccessRecord
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client side of the Applications service: each method builds a JSON object of its arguments and
 * sends it through the decorator as an internal call.
 */
private class ApplicationsProxy(private val __decorator: ApiDecorator) : Applications {
    override suspend fun getChatBotApps(batchInfo: BatchInfo, query: String?): Batch<Ref<ES_App>> {
        return __decorator.decorateApiCall {
            // JsonNodeFactory(false) keeps decimal values as given instead of normalizing them.
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = nodeFactory.objectNode()
            val jsonTreeBuilder = JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser)
            jsonTreeBuilder.putContext("batchInfo").apply {
                // The value is written as a nested object node
                val objNode = this.factory.objectNode()
                val objContext = JsonBuilderContext(objNode, this.factory, mapper)
                // The parameter type is non-null, so this check always passes and the object is
                // always filled.
                if (batchInfo != null) {
                    jsonify_BatchInfo(batchInfo, objContext, __service.registry)
                }
                // nodeSetter attaches the finished object under the key opened by putContext;
                // without it the key gets no value.
                nodeSetter(objNode)
            }
            // A null query is left out of the payload entirely rather than written as a JSON null.
            if (query != null) jsonTreeBuilder.put("query", query)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)

            // makeCallNotNull is used because the method returns a non-null Batch; the service and
            // method names must match the server's routing strings exactly.
            return@decorateApiCall __service.makeCallNotNull(
                    "Applications",
                    "getChatBotApps",
                    _payload,
                    internal = true,
                    resultParser = ApplicationsProxyGetChatBotAppsResultClosure1x1()
            )
        }
    }

    override suspend fun getLastClientCredentialsAccess(application: ApplicationIdentifier): AccessRecord? {
        return __decorator.decorateApiCall {
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = nodeFactory.objectNode()
            val jsonTreeBuilder = JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser)
            jsonTreeBuilder.putContext("application").apply {
                val objNode = this.factory.objectNode()
                val objContext = JsonBuilderContext(objNode, this.factory, mapper)
                if (application != null) {
                    jsonify_ApplicationIdentifier(application, objContext, __service.registry)
                }
                nodeSetter(objNode)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)

            // Uses makeCall rather than makeCallNotNull because the result is nullable, so an
            // absent access record comes back as null.
            return@decorateApiCall __service.makeCall(
                    "Applications",
                    "getLastClientCredentialsAccess",
                    _payload,
                    internal = true,
                    resultParser = ApplicationsProxyGetLastClientCredentialsAccessResultClosure1x1()
            )
        }
    }

    override suspend fun getMaskedRequestHeaderValue(application: ApplicationIdentifier, deliveryRecordId: String, headerName: String): List<String> {
        return __decorator.decorateApiCall {
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = nodeFactory.objectNode()
            val jsonTreeBuilder = JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser)
            jsonTreeBuilder.putContext("application").apply {
                val objNode = this.factory.objectNode()
                val objContext = JsonBuilderContext(objNode, this.factory, mapper)
                if (application != null) {
                    jsonify_ApplicationIdentifier(application, objContext, __service.registry)
                }
                nodeSetter(objNode)
            }
            // Both strings are required and always written, even when empty.
            jsonTreeBuilder.put("deliveryRecordId", deliveryRecordId)
            jsonTreeBuilder.put("headerName", headerName)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)

            return@decorateApiCall __service.makeCallNotNull(
                    "Applications",
                    "getMaskedRequestHeaderValue",
                    _payload,
                    internal = true,
                    resultParser = ApplicationsProxyGetMaskedRequestHeaderValueResultClosure1x1()
            )
        }
    }

}
