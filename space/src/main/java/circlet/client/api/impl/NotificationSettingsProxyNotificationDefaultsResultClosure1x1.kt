/*
 * Turns a JSON call result into ChannelSpecificDefaults by delegating to
 * parse_ChannelSpecificDefaults. The call context is passed along for parsing.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal class NotificationSettingsProxyNotificationDefaultsResultClosure1x1 : suspend (JsonElement, CallContext) -> ChannelSpecificDefaults {
    override suspend fun invoke(it : JsonElement, __callContext : CallContext) : circlet.client.api.ChannelSpecificDefaults {
        return parse_ChannelSpecificDefaults(it, __callContext)
    }
}
