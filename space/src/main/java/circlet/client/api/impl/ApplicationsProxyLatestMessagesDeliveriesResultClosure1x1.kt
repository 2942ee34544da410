/*
 * Converts a call's JSON result into a Batch of AppMessageDeliveryDTO items by passing the element
 * and call context to parse_Batch_AppMessageDeliveryDTO.
 */
package circlet.client.api.impl

import circlet.client.api.AppMessageDeliveryDTO
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class ApplicationsProxyLatestMessagesDeliveriesResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<AppMessageDeliveryDTO> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<AppMessageDeliveryDTO> =
        parse_Batch_AppMessageDeliveryDTO(json, context)
}
