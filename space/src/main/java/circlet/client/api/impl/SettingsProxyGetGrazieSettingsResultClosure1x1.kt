/*
 * Adapts parse_GrazieIntegrationSettings into a suspend function value that maps a JsonElement
 * plus CallContext to GrazieIntegrationSettings.
 */
package circlet.client.api.impl

import circlet.client.api.GrazieIntegrationSettings
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SettingsProxyGetGrazieSettingsResultClosure1x1 : suspend (JsonElement, CallContext) -> GrazieIntegrationSettings {
    /**
     * The context is handed on unchanged, and nothing else is done to the input.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): GrazieIntegrationSettings =
        parse_GrazieIntegrationSettings(json, context)
}
