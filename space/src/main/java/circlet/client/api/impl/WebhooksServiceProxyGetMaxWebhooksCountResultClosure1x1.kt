/*
 * Suspend function object that reads a JSON element as an Int.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.intValue

internal class WebhooksServiceProxyGetMaxWebhooksCountResultClosure1x1 : suspend (JsonElement, CallContext) -> Int {
    /**
     * Without a safe call the result type is a non-null Int, and ctx is not used here.
     */
    override suspend fun invoke(json: JsonElement, ctx: CallContext): Int =
        json.asValue().intValue()
}
