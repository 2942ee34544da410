/*
 * Parses a JSON element into a list of UserStatusBadge. All work is delegated to
 * parse_List_UserStatusBadge with the caller's context.
 */
package circlet.client.api.impl

import circlet.client.api.UserStatusBadge
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class UserStatusServiceProxyStatusesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<UserStatusBadge> {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): List<UserStatusBadge> {
        return parse_List_UserStatusBadge(json, ctx)
    }
}
