/*
 * Turns a JSON element and its call context into a SettingsValue, passes all the work to
 * parse_SettingsValue and keeps no state.
 */
package circlet.client.api.impl

import circlet.client.api.SettingsValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SettingsProxyUpdateNotificationSettingsResultClosure1x1 :
    suspend (JsonElement, CallContext) -> SettingsValue {
    override suspend fun invoke(
        json: JsonElement,
        context: CallContext
    ): SettingsValue {
        return parse_SettingsValue(json, context)
    }
}
