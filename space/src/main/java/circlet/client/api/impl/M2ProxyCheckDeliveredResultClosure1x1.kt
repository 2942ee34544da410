/*
 * Parses a JSON call result into a list of booleans with the shared list parser, passing the call
 * context along.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyCheckDeliveredResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Boolean> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Boolean> {
        return json.parse_List_Boolean(context)
    }
}
