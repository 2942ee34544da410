/*
 * Acts as a suspend (JsonElement, CallContext) -> Ref<TD_Location> value whose invoke forwards the
 * JSON element and call context unchanged to parse_Ref_TD_Location.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Location
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class TeamDirectoryProxyCreateLocationResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<TD_Location> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<TD_Location> = parse_Ref_TD_Location(json, context)
}
