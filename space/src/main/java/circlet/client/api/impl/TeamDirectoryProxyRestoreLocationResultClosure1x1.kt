/*
 * Converts a JSON result into a single Ref<TD_Location>, passing the same element and CallContext
 * on to parse_Ref_TD_Location.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Location
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class TeamDirectoryProxyRestoreLocationResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<TD_Location> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<TD_Location> =
        parse_Ref_TD_Location(json, context)
}
