/*
 * Decodes a response into a list of app parameters by passing the JSON element and call context
 * unchanged to parse_List_AppParameter.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppParameter
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ApplicationParametersProxyGetAllProfileParametersResultClosure1x1 : suspend (JsonElement, CallContext) -> List<AppParameter> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<AppParameter> {
        return parse_List_AppParameter(json, context)
    }
}
