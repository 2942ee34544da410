/*
 * A suspending function object that hands a JSON element and its call context to
 * parse_Batch_FullWebhookDTO and returns the Batch<FullWebhookDTO> it yields.
 */
package circlet.client.api.impl

import circlet.client.api.FullWebhookDTO
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class WebhooksServiceProxyGetWebhooksResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<FullWebhookDTO> {
    override suspend fun invoke(j: JsonElement, context: CallContext): Batch<FullWebhookDTO> = j.parse_Batch_FullWebhookDTO(context)
}
