/*
 * Implements the warmup service interface by turning each call into a JSON payload sent through
 * the given ApiService, with the work wrapped by the ApiDecorator. Responses are parsed into
 * warmup execution references, and the service version is registered at construction, before any
 * call.
 */
package circlet.rd.api.impl

import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.RdDevConfigurationsWarmupService
import circlet.rd.api.warmup.Rd_WarmupExec

import runtime.json.JsonObject
import runtime.json.jsonObjectNode

@Suppress("UNCHECKED_CAST", "ClassName")
internal class RdDevConfigurationsWarmupServiceProxy(__service: ApiService, __decorator: ApiDecorator) :
        circlet.rd.api.spaceport.RdDevConfigurationsWarmupService {

    val __service = __service
    val __decorator = __decorator

    init {
        // Runs once per instance, so the service has this interface's name and version hash before
        // either method sends a request.
        __service.registerVersion("RdDevConfigurationsWarmupService", "309fdc7974c7ae4b463deb7fbc562d7af40f6de1")
    }

    override suspend fun getByDevConfId(devConfId: kotlin.String): kotlin.collections.List<Ref<Rd_WarmupExec>> {
        return __decorator.decorateApiCall<kotlin.collections.List<Ref<Rd_WarmupExec>>>({
            val _payload = jsonObjectNode {
                put("devConfId", devConfId)
            }
            // The parser receives the JSON response and call context; the decorated result is then
            // cast back to the declared list type.
            __service.makeCallNotNull<kotlin.collections.List<Ref<Rd_WarmupExec>>>("RdDevConfigurationsWarmupService","getByDevConfId", _payload, true) { _jsonResponse, _context ->
                parse_List_Ref_Rd_WarmupExec(_jsonResponse, _context)
            }
        }) as kotlin.collections.List<Ref<Rd_WarmupExec>>
    }

    override suspend fun runWarmup(devConfId: kotlin.String, branch: kotlin.String?): Ref<Rd_WarmupExec> {
        return __decorator.decorateApiCall<Ref<Rd_WarmupExec>>({
            val _payload = jsonObjectNode {
                put("devConfId", devConfId)
                // A null branch leaves the key out of the payload entirely instead of sending a
                // null value.
                branch?.let { put("branch", branch) }
            }
            __service.makeCallNotNull<Ref<Rd_WarmupExec>>("RdDevConfigurationsWarmupService","runWarmup", _payload, true) { _jsonResponse, _context ->
                parse_Ref_Rd_WarmupExec(_jsonResponse, _context)
            }
        }) as Ref<Rd_WarmupExec>
    }

}
