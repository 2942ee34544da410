/*
 * Converts a JSON element into a list of strings, as a suspend function object that also takes a
 * call context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyAvailableSyntaxHighlightingLanguagesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<String> {
    override suspend fun invoke(json: JsonElement, context: CallContext) = parse_List_String(json, context)
}
