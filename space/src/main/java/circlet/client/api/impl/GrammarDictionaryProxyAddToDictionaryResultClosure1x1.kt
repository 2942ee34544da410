/*
 * Converts a JSON element into a Boolean result as a suspending function object.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

internal class GrammarDictionaryProxyAddToDictionaryResultClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(json: JsonElement, context: CallContext): Boolean {
        // The call context is not read here.
        return asValue(json).boolValue()
    }
}
