/*
 * Serves as a suspend function value of type (JsonElement, CallContext) -> TD_Location that
 * returns the result of parse_TD_Location.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Location
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class TeamDirectoryProxyLocationByIdResultClosure1x1 : suspend (JsonElement, CallContext) -> TD_Location {
    override suspend fun invoke(json: JsonElement, context: CallContext): TD_Location = parse_TD_Location(json, context)
}
