/*
 * Parses a JSON element into a list of ChatCustomNotificationContactCount, packaged as a suspend
 * function of the element and a call context.
 */
package circlet.client.api.impl

import circlet.client.api.ChatCustomNotificationContactCount
import circlet.platform.api.CallContext
import runtime.json.JsonElement

@Suppress("RedundantSuspendModifier")
internal class M2ProxyCustomNotificationContactCountsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<ChatCustomNotificationContactCount> {

    override suspend fun invoke(json: JsonElement, context: CallContext): List<ChatCustomNotificationContactCount> = json.parse_List_ChatCustomNotificationContactCount(context)
}
