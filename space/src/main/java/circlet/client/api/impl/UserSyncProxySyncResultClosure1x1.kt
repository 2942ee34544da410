/*
 * Suspend function object delegating reply JSON and call context to parse_UserSyncRequest,
 * matching the parse that sync performs inline.
 */
package circlet.client.api.impl

import circlet.client.api.UserSyncRequest
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal class UserSyncProxySyncResultClosure1x1 : suspend (JsonElement, CallContext) -> UserSyncRequest {
    override suspend fun invoke(json: JsonElement, context: CallContext): UserSyncRequest = parse_UserSyncRequest(json, context)
}
