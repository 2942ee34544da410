/*
 * Suspendable function object that turns a JSON element into a string through its value form; the
 * call context is never read.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class EmojisProxyValidateEmojiPictureResultClosure1x1 : suspend (JsonElement, CallContext) -> String? {
    override suspend fun invoke(json: JsonElement, context: CallContext): String? {
        // The safe call returns null whenever asValue() yields null.
        return json.asValue()?.stringValue()
    }
}
