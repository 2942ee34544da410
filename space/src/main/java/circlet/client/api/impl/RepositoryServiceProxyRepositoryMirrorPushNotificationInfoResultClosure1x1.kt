/*
 * A suspending function object that maps a JSON element and call context to a
 * RepositoryMirrorPushNotificationInfo value.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryMirrorPushNotificationInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyRepositoryMirrorPushNotificationInfoResultClosure1x1 : suspend (JsonElement, CallContext) -> RepositoryMirrorPushNotificationInfo {
    /**
     * Returns the result of parse_RepositoryMirrorPushNotificationInfo directly, with no extra
     * checks around the call.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): RepositoryMirrorPushNotificationInfo { return parse_RepositoryMirrorPushNotificationInfo(json, context) }
}
