/*
 * Parses a JSON reply into a list of integers through parse_List_Int, passing the call context
 * along.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class EmojisProxyReturnNonExistingResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Int> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Int> {
        return parse_List_Int(json, context)
    }
}
