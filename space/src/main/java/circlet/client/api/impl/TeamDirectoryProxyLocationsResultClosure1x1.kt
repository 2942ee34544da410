/*
 * Converts a JSON result into a List of Ref<TD_Location> through a suspend function object that
 * takes the element and its CallContext.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Location
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class TeamDirectoryProxyLocationsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_Location>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<TD_Location>> =
        parse_List_Ref_TD_Location(json, context)
}
