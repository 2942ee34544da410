/*
 * Suspend function object that reads a JSON element as an optional string.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class WebhooksServiceProxyGetVerificationTokenResultClosure1x1 : suspend (JsonElement, CallContext) -> String? {
    /**
     * The safe call gives null whenever asValue() returns null, and ctx is not used here.
     */
    override suspend fun invoke(json: JsonElement, ctx: CallContext): String? =
        json.asValue()?.stringValue()
}
