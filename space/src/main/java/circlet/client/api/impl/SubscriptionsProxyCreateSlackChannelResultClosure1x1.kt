/*
 * Reads a JSON result as a plain string value.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class SubscriptionsProxyCreateSlackChannelResultClosure1x1: suspend (JsonElement, CallContext) -> String {
    /**
     * Takes the element as a value node and reads its string, ignoring the context.
     */
    suspend override fun invoke(json: JsonElement, context: CallContext): String { return stringValue(json.asValue()) }
}
