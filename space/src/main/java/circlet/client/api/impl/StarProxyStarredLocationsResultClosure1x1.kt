/*
 * Parses a JSON value into a list of Ref values for TD_Location, passing the caller's context
 * through unchanged to the matching list parser.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Location
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class StarProxyStarredLocationsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_Location>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<TD_Location>> {
        return parse_List_Ref_TD_Location(json, context)
    }
}
