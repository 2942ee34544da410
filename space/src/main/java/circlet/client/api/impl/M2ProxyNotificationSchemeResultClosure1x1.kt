/*
 * Maps a JSON reply to a ChatNotificationSchemeDTO; invoke adds nothing beyond forwarding the JSON
 * and context to its parser and returning the result.
 */
package circlet.client.api.impl

import circlet.client.api.ChatNotificationSchemeDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyNotificationSchemeResultClosure1x1 : suspend (JsonElement, CallContext) -> ChatNotificationSchemeDTO {
    override suspend fun invoke(json : JsonElement, context : CallContext): ChatNotificationSchemeDTO {
        return parse_ChatNotificationSchemeDTO(json, context)
    }
}
