/*
 * Reads a JSON reply as an optional string.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class EmojisProxyValidateEmojiNameResultClosure1x1 : suspend (JsonElement, CallContext) -> String? {
    override suspend fun invoke(json: JsonElement, context: CallContext): String? {
        // A null from asValue passes straight through, and any other value comes back in its
        // string form.
        return asValue(json)?.let { stringValue(it) }
    }
}
