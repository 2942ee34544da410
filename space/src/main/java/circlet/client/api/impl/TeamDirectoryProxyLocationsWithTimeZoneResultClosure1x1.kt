/*
 * Converts a JSON result into an Array of TD_LocationWithTimeZone, exposed as a suspend function
 * object over the element and its CallContext.
 */
package circlet.client.api.impl

import circlet.client.api.TD_LocationWithTimeZone
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class TeamDirectoryProxyLocationsWithTimeZoneResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<TD_LocationWithTimeZone> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<TD_LocationWithTimeZone> =
        parse_Array_TD_LocationWithTimeZone(json, context)
}
