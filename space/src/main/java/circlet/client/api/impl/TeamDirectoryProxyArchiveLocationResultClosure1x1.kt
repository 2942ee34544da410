/*
 * Implements the suspend function type (JsonElement, CallContext) -> List<Ref<TD_Location>>, so an
 * instance can stand wherever that lambda is expected; invoke delegates to
 * parse_List_Ref_TD_Location.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Location
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class TeamDirectoryProxyArchiveLocationResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_Location>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<TD_Location>> = parse_List_Ref_TD_Location(json, context)
}
