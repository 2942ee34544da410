/*
 * Reads a JSON element as a Long, exposed as a suspending function object.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.longValue

internal class GrammarDictionaryProxyWordCountResultClosure1x1 : suspend (JsonElement, CallContext) -> Long {
    override suspend fun invoke(json: JsonElement, context: CallContext): Long {
        // The call context is not used.
        return asValue(json).longValue()
    }
}
