/*
 * Turns a JSON reply into a Batch of strings, with the parsing done by parse_Batch_String using
 * the call context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class EmojisProxySearchResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<String> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<String> {
        return parse_Batch_String(json, context)
    }
}
