/*
 * Parses a JSON element into a list of team references.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref

import runtime.json.JsonElement

/**
 * Keeps no state; the call context comes from each caller.
 */
internal class PermissionEditorProxyGetRoleTeamsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_Team>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<TD_Team>> = parse_List_Ref_TD_Team(json, context)
}
