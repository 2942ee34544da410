/*
 * Maps a JSON element and its call context to a SettingsValue by handing both to
 * parse_SettingsValue, and stores nothing.
 */
package circlet.client.api.impl

import circlet.client.api.SettingsValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SettingsProxySettingsResultClosure1x1 : suspend (JsonElement, CallContext) -> SettingsValue {
    override suspend fun invoke(json: JsonElement, context: CallContext): SettingsValue {
        return parse_SettingsValue(json, context)
    }
}
