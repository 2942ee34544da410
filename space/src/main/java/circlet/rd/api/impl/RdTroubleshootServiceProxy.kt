/*
 * Implements RdTroubleshootService as a proxy that forwards calls to an ApiService. Construction
 * registers the service version, and initReport packs the dev environment id into a JSON object,
 * sends it inside the decorator's wrapper, and parses the required response into an
 * RdReportEndpoint.
 */
package circlet.rd.api.impl

import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.RdReportEndpoint
import circlet.rd.api.spaceport.RdTroubleshootService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

private class RdTroubleshootServiceProxy(
    public val __service: ApiService,
    public val __decorator: ApiDecorator
) : RdTroubleshootService {
    init {
        // Registration runs in the constructor, so it comes before any call made through this
        // proxy.
        __service.registerVersion("RdTroubleshootService", "a15bdaeeed0077b735198ef6766cd1e9a482cb59")
    }

    override suspend fun initReport(devEnvId: String): RdReportEndpoint {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            // The payload object has exactly one field, devEnvId.
            JsonBuilderContext(rootNode, factory, jsonTreeParser).put("devEnvId", devEnvId)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("RdTroubleshootService",
                "initReport",
                _payload,
                true) { element, ctx ->
                parse_RdReportEndpoint(element, ctx)
            }
        }
    }
}
