/*
 * Suspend function object that parses a reply into Batch<UserSyncRequest> via
 * parse_Batch_UserSyncRequest, the same parse getSyncHistory does in its inline lambda.
 */
package circlet.client.api.impl

import circlet.client.api.UserSyncRequest
import circlet.platform.api.CallContext

import runtime.batch.Batch
import runtime.json.JsonElement

internal class UserSyncProxyGetSyncHistoryResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<UserSyncRequest> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<UserSyncRequest> = parse_Batch_UserSyncRequest(json, context)
}
