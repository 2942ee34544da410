/*
 * Client proxy that sends product metrics events to the remote ProductMetricsService. Building it
 * registers a version identifier under the service name. Each report call runs inside the
 * decorator's wrapper, serializes the input under an "events" key and passes that payload to
 * makeCall.
 */
package circlet.client.api.impl

import circlet.client.api.ProductMetricsService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.metrics.product.api.ProductMetricsInput
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class ProductMetricsServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : ProductMetricsService {

    init {
        // Runs once per proxy instance, before any report call can be made.
        __service.registerVersion("ProductMetricsService", "3d8787b88aeb657fd0011d7aa2abd9f35e4f1231")
    }

    override public suspend fun report(events: ProductMetricsInput) {
        __decorator.decorateApiCall {
            val input = events
            val proxy = this@ProductMetricsServiceProxy

            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "events".putValue {
                    value {
                        if (input != null) {
                            jsonify_ProductMetricsInput(input, this, proxy.__service.registry)
                        }
                    }
                }
            })

            // Nothing is returned, so report completes once the decorated makeCall finishes.
            this@ProductMetricsServiceProxy.__service.makeCall("ProductMetricsService", "report", _payload, true)
        }
    }
}
