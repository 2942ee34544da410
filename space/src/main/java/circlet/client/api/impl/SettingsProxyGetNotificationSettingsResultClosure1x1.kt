/*
 * Lets parse_GlobalNotificationSettings be passed wherever a suspend (JsonElement, CallContext) ->
 * GlobalNotificationSettings is expected.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalNotificationSettings
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SettingsProxyGetNotificationSettingsResultClosure1x1 : suspend (JsonElement, CallContext) -> GlobalNotificationSettings {
    /**
     * Both arguments go straight to the parse function, and its result is returned as is.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): GlobalNotificationSettings =
        parse_GlobalNotificationSettings(json, context)
}
