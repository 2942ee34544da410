/*
 * Wraps parse_List_ConnectedApp as a suspend function value that turns a JsonElement and
 * CallContext into List<ConnectedApp>.
 */
package circlet.client.api.impl

import circlet.client.api.ConnectedApp
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Has no fields, so calls share no state through it.
 */
internal class SettingsProxyAppsInUseResultClosure1x1 : suspend (JsonElement, CallContext) -> List<ConnectedApp> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<ConnectedApp> =
        parse_List_ConnectedApp(json, context)
}
