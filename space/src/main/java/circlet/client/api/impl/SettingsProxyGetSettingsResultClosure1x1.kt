/*
 * Wraps parse_SettingsValue as a suspend function value that turns a JsonElement and CallContext
 * into a SettingsValue.
 */
package circlet.client.api.impl

import circlet.client.api.SettingsValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SettingsProxyGetSettingsResultClosure1x1 : suspend (JsonElement, CallContext) -> SettingsValue {
    /**
     * Returns whatever parse_SettingsValue produces, without any checks.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): SettingsValue =
        parse_SettingsValue(json, context)
}
