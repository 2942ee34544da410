/*
 * Sends metrics to the server. report serializes a MetricsRequest under the "request" key of a
 * root JSON object and passes it to the api service as the MetricsService "report" call. The
 * payload is built and sent inside the decorator's decorateApiCall block. The constructor
 * registers the service's version identifier before any call is made.
 */
package circlet.client.api.impl

import circlet.client.api.MetricsService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.metrics.api.MetricsRequest

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class MetricsServiceProxy internal constructor(val __service : ApiService, val __decorator : ApiDecorator) : MetricsService
{
    init
    {
__service.registerVersion("MetricsService", "4fbf5ab7276e6ac6b139255b9a3ea40b74fa65f2")
    }

    override suspend fun report(request : MetricsRequest) : Unit
    {
        __decorator.decorateApiCall {
            val __proxy = this

            val mapper = JsonNodeFactory(false)

            val rootNode = mapper.objectNode()
            val rootNodeContext = JsonBuilderContext(rootNode, mapper, jsonTreeParser)
            val requestContext = rootNodeContext.putContext("request")
            val requestNode = requestContext.factory.objectNode()
            val requestContextNode = JsonBuilderContext(requestNode, requestContext.factory, requestContext.mapper)
            if (request != null) { jsonify_MetricsRequest(request, requestContextNode, __proxy.__service.registry) }

            // The filled request node joins the root only here, through the setter from
            // putContext. Skipping this step would send a root without "request".
            requestContext.nodeSetter.invoke(requestNode)
            val __payload = JsonObjectWrapper(rootNode)

            __service.makeCall("MetricsService", "report", __payload, true)
        }
    }

}
