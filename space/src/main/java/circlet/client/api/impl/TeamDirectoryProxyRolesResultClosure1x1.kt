/*
 * Converts a JSON result into a List of Ref<TD_Role> by handing the element and its CallContext to
 * parse_List_Ref_TD_Role.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Role
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class TeamDirectoryProxyRolesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_Role>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<TD_Role>> =
        parse_List_Ref_TD_Role(json, context)
}
