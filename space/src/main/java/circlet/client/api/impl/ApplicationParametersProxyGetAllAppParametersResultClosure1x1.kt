/*
 * Wraps parse_List_AppParameter as a suspend function object, so it fits wherever a decoder taking
 * a JsonElement and CallContext is expected.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppParameter
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ApplicationParametersProxyGetAllAppParametersResultClosure1x1 : suspend (JsonElement, CallContext) -> List<AppParameter> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<AppParameter> {
        return parse_List_AppParameter(json, context)
    }
}
