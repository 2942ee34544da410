/*
 * Converts a JSON element, with its call context, into a list of DTO_PushNotificationDevice
 * values, and keeps no state between calls.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_PushNotificationDevice
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SettingsProxyPushNotificationDevicesResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<DTO_PushNotificationDevice> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<DTO_PushNotificationDevice> {
        return parse_List_DTO_PushNotificationDevice(json, context)
    }
}
