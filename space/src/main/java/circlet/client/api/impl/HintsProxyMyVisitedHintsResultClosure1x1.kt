/*
 * Turns a JSON element and its call context into a list of strings by delegating to
 * parse_List_String.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class HintsProxyMyVisitedHintsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<String> {
    suspend override fun invoke(json: JsonElement, context: CallContext): List<String> = parse_List_String(
        json,
        context
    )
}
