/*
 * Converts a JSON reply into a MessagesWithGapsReadingResult; the closure does nothing but forward
 * the JSON and call context to the matching parse function.
 */
package circlet.client.api.impl

import circlet.client.api.MessagesWithGapsReadingResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyReadMessagesWithGapsResultClosure1x1 : suspend (JsonElement, CallContext) -> MessagesWithGapsReadingResult {
    override suspend fun invoke(json : JsonElement, context : CallContext): MessagesWithGapsReadingResult {
        return parse_MessagesWithGapsReadingResult(json, context)
    }
}
