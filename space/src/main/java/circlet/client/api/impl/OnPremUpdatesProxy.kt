/*
 * Client proxy for the OnPremUpdates API. On construction it registers a version string with the
 * service. Each updates call then builds a JSON object holding its two flags and sends it through
 * the service inside the decorator's wrapper.
 */
package circlet.client.api.impl

import circlet.client.api.CProductUpdates
import circlet.client.api.OnPremUpdates
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class OnPremUpdatesProxy(val __service: ApiService, val __decorator: ApiDecorator) : OnPremUpdates {
    init {
        // Registration runs in init, so it happens before any call made through this instance.
        __service.registerVersion("OnPremUpdates", "789e0a7ff0387388acb2af5aceda3da228c66854")
    }

    override suspend fun updates(withUnstable: Boolean, checkNow: Boolean): CProductUpdates {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
                this.put("withUnstable", withUnstable)
                this.put("checkNow", checkNow)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The response JSON must be present, and is parsed into CProductUpdates with the
            // context the service supplies.
            __service.makeCallNotNull("OnPremUpdates", "updates", _payload, true) { json, context ->
                json.parse_CProductUpdates(context)
            }
        }
    }
}
