/*
 * Converts a JSON element into a Boolean result as a suspending function object, the same way the
 * add closure does.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

internal class GrammarDictionaryProxyRemoveFromDictionaryResultClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(json: JsonElement, context: CallContext): Boolean {
        // The context is not read.
        return asValue(json).boolValue()
    }
}
