/*
 * Suspend function object that turns a JSON element into a Ref to a WebhookRecord, with the call
 * context passed to the parser.
 */
package circlet.client.api.impl

import circlet.client.api.WebhookRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class WebhooksServiceProxyCreateWebhookResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<WebhookRecord> {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): Ref<WebhookRecord> =
        json.parse_Ref_WebhookRecord(ctx)
}
