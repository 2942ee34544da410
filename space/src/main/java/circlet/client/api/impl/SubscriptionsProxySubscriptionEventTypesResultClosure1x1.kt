/*
 * A suspend converter that turns a JSON element into a list of EventTypeParametersInfoDTO by
 * delegating to parse_List_EventTypeParametersInfoDTO and passing along its call context.
 */
package circlet.client.api.impl

import circlet.client.api.EventTypeParametersInfoDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SubscriptionsProxySubscriptionEventTypesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<EventTypeParametersInfoDTO> {
    override suspend fun invoke(json: JsonElement, callContext: CallContext): List<EventTypeParametersInfoDTO> {
        return parse_List_EventTypeParametersInfoDTO(json, callContext)
    }
}
