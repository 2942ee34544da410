/*
 * Suspend function object mapping reply JSON and call context to a UserSyncRequest through
 * parse_UserSyncRequest, the same parse as the abort closure.
 */
package circlet.client.api.impl

import circlet.client.api.UserSyncRequest
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal class UserSyncProxyGetRequestResultClosure1x1 : suspend (JsonElement, CallContext) -> UserSyncRequest {
    override suspend fun invoke(json: JsonElement, context: CallContext): UserSyncRequest = parse_UserSyncRequest(json, context)
}
