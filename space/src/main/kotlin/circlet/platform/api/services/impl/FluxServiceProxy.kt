/*
 * Client side of FluxService: terminateFluxes sends a "terminateFluxes" call to the remote
 * "FluxService" with a JSON body holding the ids under "fluxIds", and runs the call inside the
 * decorator.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.services.FluxService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.jsonObjectNode

internal class FluxServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : FluxService {
    override suspend fun terminateFluxes(fluxIds: List<String>) {
        __decorator.decorateApiCall {
            // The ids keep their order; an empty list sends an empty array.
            val payload = jsonObjectNode {
                "fluxIds".putArray {
                    fluxIds.forEach { push(it) }
                }
            }
            __service.makeCall("FluxService", "terminateFluxes", payload, false)
        }
    }
}
