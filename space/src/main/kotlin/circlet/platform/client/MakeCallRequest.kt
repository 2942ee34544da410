package circlet.platform.client

import circlet.platform.api.CallContext
import circlet.platform.api.PacketMeta
import runtime.json.JsonElement
import runtime.json.JsonObject

/**
 * Makes one call of [service].[method] through [apiService]'s transport and gives the parsed result.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T> makeCallRequest(
    service: String,
    method: String,
    payload: JsonObject,
    meta: PacketMeta?,
    apiService: ApiService,
    parse: suspend (JsonElement, CallContext) -> T
): T? = ApiServiceMakeCallClosure2(service, method, payload, meta ?: PacketMeta(), apiService, parse as suspend (JsonElement, CallContext) -> Any?).invoke() as T?
