/*
 * Parses a JSON reply into a MarkAsUnreadResponse: this class is a suspend function object whose
 * only step is to hand the JSON and context to parse_MarkAsUnreadResponse.
 */
package circlet.client.api.impl

import circlet.client.api.MarkAsUnreadResponse
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyMarkMessageAsUnreadResultClosure1x1 : suspend (JsonElement, CallContext) -> MarkAsUnreadResponse {
    override suspend fun invoke(json : JsonElement, context : CallContext): MarkAsUnreadResponse {
        return parse_MarkAsUnreadResponse(json, context)
    }
}
