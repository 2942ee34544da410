/*
 * Parses a JSON reply into a ChatHistoryRange by handing it, with the supplied call context, to
 * parse_ChatHistoryRange.
 */
package circlet.client.api.impl

import circlet.client.api.ChatHistoryRange
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyRange2ResultClosure1x1 : suspend (JsonElement, CallContext) -> ChatHistoryRange {
    override suspend fun invoke(json : JsonElement, context : CallContext): ChatHistoryRange {
        return parse_ChatHistoryRange(json, context)
    }
}
