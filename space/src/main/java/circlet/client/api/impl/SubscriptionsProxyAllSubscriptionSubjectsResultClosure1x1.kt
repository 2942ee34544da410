/*
 * Parses a JSON result into a list of EventSubjectInfoDTO through a shared parser.
 */
package circlet.client.api.impl

import circlet.client.api.EventSubjectInfoDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Instances fit anywhere this suspend function type is expected.
 */
internal class SubscriptionsProxyAllSubscriptionSubjectsResultClosure1x1: suspend (JsonElement, CallContext) -> List<EventSubjectInfoDTO> {
    suspend override fun invoke(json: JsonElement, context: CallContext): List<EventSubjectInfoDTO> { return parse_List_EventSubjectInfoDTO(json, context) }
}
