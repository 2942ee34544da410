/*
 * Maps a JsonElement and CallContext to GlobalNotificationSettings through
 * parse_GlobalNotificationSettings.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalNotificationSettings
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SettingsProxyNotificationSettingsResultClosure1x1 : suspend (JsonElement, CallContext) -> GlobalNotificationSettings {
    /**
     * Delegates to the same parse function as
     * SettingsProxyGetNotificationSettingsResultClosure1x1, so both give matching results.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): GlobalNotificationSettings =
        parse_GlobalNotificationSettings(json, context)
}
