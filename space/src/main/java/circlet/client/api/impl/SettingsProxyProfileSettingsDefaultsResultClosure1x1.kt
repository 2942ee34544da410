/*
 * Exposes parse_List_ProfileSettingDefault as a suspend function value yielding
 * List<ProfileSettingDefault> from a JsonElement and CallContext.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileSettingDefault
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SettingsProxyProfileSettingsDefaultsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<ProfileSettingDefault> {
    /**
     * Passes both arguments through and returns the parse result unchanged.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): List<ProfileSettingDefault> =
        parse_List_ProfileSettingDefault(json, context)
}
