/*
 * Wraps parse_UserSyncRequest as a suspend function object, turning a reply JSON element and its
 * call context into a UserSyncRequest.
 */
package circlet.client.api.impl

import circlet.client.api.UserSyncRequest
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal class UserSyncProxyAbortResultClosure1x1 : suspend (JsonElement, CallContext) -> UserSyncRequest {
    override suspend fun invoke(json: JsonElement, context: CallContext): UserSyncRequest = parse_UserSyncRequest(json, context)
}
