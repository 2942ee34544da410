/*
 * Parses a JSON element into a list of UserPresence with parse_List_UserPresence. Unlike the
 * packet closure, it takes the caller's context instead of creating one.
 */
package circlet.client.api.impl

import circlet.client.api.UserPresence
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class UserPresenceServiceProxySubscribeForPresenceUpdatesBatchedResultInitialClosure1x1 : suspend (JsonElement, CallContext) -> List<UserPresence> {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): List<UserPresence> {
        return parse_List_UserPresence(json, ctx)
    }
}
