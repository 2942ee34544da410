/*
 * Parses a JSON element into a ChatLimitUpdate with the context the caller passes in, unlike the
 * packet variant, which builds its own.
 */
package circlet.client.api.impl

import circlet.client.api.ChatLimitUpdate
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxySearchHistoryLimitUpdatesResultInitialClosure1x1 :
    suspend (JsonElement, CallContext) -> ChatLimitUpdate {

    override suspend fun invoke(json: JsonElement, context: CallContext): ChatLimitUpdate =
            parse_ChatLimitUpdate(json, context)
}
