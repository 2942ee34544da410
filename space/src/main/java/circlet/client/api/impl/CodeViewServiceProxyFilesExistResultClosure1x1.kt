/*
 * Parses a JSON element into a list of strings; the call context is forwarded to
 * parse_List_String.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyFilesExistResultClosure1x1 : suspend (JsonElement, CallContext) -> List<String> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<String> = parse_List_String(json, context)
}
