/*
 * Suspend function object that turns a JSON element into a Batch of AppMessageDeliveryDTO, handing
 * the call context to the batch parser.
 */
package circlet.client.api.impl

import circlet.client.api.AppMessageDeliveryDTO
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class WebhooksServiceProxyGetLatestDeliveriesResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<AppMessageDeliveryDTO> {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): Batch<AppMessageDeliveryDTO> =
        json.parse_Batch_AppMessageDeliveryDTO(ctx)
}
