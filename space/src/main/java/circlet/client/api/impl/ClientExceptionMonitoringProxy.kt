/*
 * Client-side proxy for ClientExceptionMonitoring that registers a version string with the
 * ApiService on construction and forwards reported exceptions as a remote call. report runs its
 * body through the decorator, checks the ReportAPI flag against the service, then builds a JSON
 * object holding an "exceptions" array. Each array element is filled by jsonify_ClientException
 * using the service registry, and the wrapped tree is sent with makeCall.
 */
package circlet.client.api.impl

import circlet.client.api.ClientException
import circlet.client.api.ClientExceptionMonitoring
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

internal class ClientExceptionMonitoringProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : ClientExceptionMonitoring {
    init {
        // Registration sits in init, so it runs once per proxy, before any report call.
        this.__service.registerVersion("ClientExceptionMonitoring", "35ee56c6d69213ad621266f722457c96cd690674")
    }

    override suspend fun report(exceptions: List<ClientException>) {
        this.__decorator.decorateApiCall<Unit>({
            val flag = ClientExceptionMonitoring.Flags.ReportAPI
            val service = this.__service
            // The flag check comes before any JSON is built or any call is made.
            check(flag, service)
            // Payload: { "exceptions": [ <each exception as an object> ] }
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()
            val rootContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val arrayNode: ArrayNode = rootContext.__factory.arrayNode()
            rootContext.__node.set<JsonNode>("exceptions", arrayNode)
            val arrayContext = JsonArrayBuilderContext(arrayNode, rootContext.__factory, rootContext.__mapper)
            for (it in exceptions) {
                // Each exception gets its own value slot in the array. With an empty list the loop
                // never runs, and the payload still carries an empty "exceptions" array.
                val valueContext: JsonValueBuilderContext = arrayContext.pushContext()
                val objNode: ObjectNode = valueContext.factory.objectNode()
                val objContext = JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper)
                jsonify_ClientException(it, objContext, this.__service.registry)
                // The object node is attached to the array only after jsonify_ClientException has
                // filled it.
                valueContext.nodeSetter(objNode)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            val callService = this.__service
            callService.makeCall("ClientExceptionMonitoring", "report", _payload, true)
        })
    }
}
