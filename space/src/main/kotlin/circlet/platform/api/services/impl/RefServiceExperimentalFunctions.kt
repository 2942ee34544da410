package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ResolveRefRequest
import circlet.platform.api.services.ResolveRefsResponse
import circlet.platform.client.ApiService
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject

/**
 * Top-level form of the extension of the same name, so it can be passed as a function reference.
 */
fun jsonify_ResolveRefRequest(value: ResolveRefRequest, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    value.jsonify_ResolveRefRequest(builder, registry)

/**
 * Top-level form of the extension, so it fits a suspend (JsonElement, CallContext) parser argument
 * such as makeCallNotNull's.
 */
suspend fun parse_List_ResolveRefsResponse(json: JsonElement, context: CallContext): List<ResolveRefsResponse> =
    json.parse_List_ResolveRefsResponse(context)

/**
 * A call whose result may not be null; a plain call is made once, without the retries on timeout.
 */
internal suspend fun <T : Any> ApiService.makeCallNotNull(
    service: String,
    method: String,
    payload: JsonObject,
    plainCall: Boolean,
    parser: suspend (JsonElement, CallContext) -> T
): T = makeCallNotNull(service, method, payload, withRetry = !plainCall, parser = parser)
