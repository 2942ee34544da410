/*
 * Turns a JSON element and its call context into a list of DTO_PushNotificationDevice values,
 * holding no state of its own.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_PushNotificationDevice
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SettingsProxySelfPushNotificationDevicesResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<DTO_PushNotificationDevice> {
    override suspend fun invoke(
        json: JsonElement,
        context: CallContext
    ): List<DTO_PushNotificationDevice> {
        // Passes both arguments through unchanged.
        return parse_List_DTO_PushNotificationDevice(json, context)
    }
}
