/*
 * Sends telemetry events to the server: construction registers this service's version with the
 * ApiService, and report serializes the events into a JSON object under the "events" key and sends
 * a "report" call through the decorator.
 */
package circlet.client.api.impl

import circlet.client.api.TelemetryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.metrics.api.TelemetryEventsInput

import runtime.json.jsonObjectNode

internal class TelemetryServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : TelemetryService {
    init {
        __service.registerVersion("TelemetryService", "829501214b7a2d8ce9a536bd33cb7c043f62e80a")
    }

    override suspend fun report(events: TelemetryEventsInput): Unit {
        // Both the payload build and the call run inside decorateApiCall, so the decorator wraps
        // serialization as well as the request.
        __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                "events".putValue {
                    value {
                        if (events != null) {
                            // Writes the events into the enclosing value builder, passing the
                            // service registry to the serializer.
                            jsonify_TelemetryEventsInput(events, this, __service.registry)
                        }
                    }
                }
            }

            __service.makeCall("TelemetryService", "report", _payload, true)
        }
    }


}
