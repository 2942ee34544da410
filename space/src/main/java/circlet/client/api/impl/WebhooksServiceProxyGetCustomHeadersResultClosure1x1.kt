/*
 * Suspend function object that turns a JSON element into a list of CustomHttpHeaderDTO, passing
 * the call context to the list parser.
 */
package circlet.client.api.impl

import circlet.client.api.CustomHttpHeaderDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class WebhooksServiceProxyGetCustomHeadersResultClosure1x1 : suspend (JsonElement, CallContext) -> List<CustomHttpHeaderDTO> {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): List<CustomHttpHeaderDTO> =
        json.parse_List_CustomHttpHeaderDTO(ctx)
}
