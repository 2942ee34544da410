/*
 * Exposes parse_OrgSettings as a suspend function value mapping a JsonElement and CallContext to
 * OrgSettings.
 */
package circlet.client.api.impl

import circlet.client.api.OrgSettings
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SettingsProxyGetOrgSettingsResultClosure1x1 : suspend (JsonElement, CallContext) -> OrgSettings {
    /**
     * Pure delegation with no fields, so instances are interchangeable.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): OrgSettings =
        parse_OrgSettings(json, context)
}
