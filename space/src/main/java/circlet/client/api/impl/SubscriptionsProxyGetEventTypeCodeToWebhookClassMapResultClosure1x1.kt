/*
 * Parses a JSON result into a list of string pairs through a shared parser.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SubscriptionsProxyGetEventTypeCodeToWebhookClassMapResultClosure1x1: suspend (JsonElement, CallContext) -> List<Pair<String, String>> {
    /**
     * The context is forwarded along with the element.
     */
    suspend override fun invoke(json: JsonElement, context: CallContext): List<Pair<String, String>> { return parse_List_Pair_String_String(json, context) }
}
