/*
 * Suspend function object that turns a JSON element into a list of CustomizableHeader, passing the
 * call context to the list parser.
 */
package circlet.client.api.impl

import circlet.client.api.CustomizableHeader
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class WebhooksServiceProxyGetOverridableHeadersResultClosure1x1 : suspend (JsonElement, CallContext) -> List<CustomizableHeader> {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): List<CustomizableHeader> =
        json.parse_List_CustomizableHeader(ctx)
}
