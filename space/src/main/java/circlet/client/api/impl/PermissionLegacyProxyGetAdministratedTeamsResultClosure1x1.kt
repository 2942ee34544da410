/*
 * Converts a JSON call result into an array of team references, as a suspending function object.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class PermissionLegacyProxyGetAdministratedTeamsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<Ref<TD_Team>> {
    /**
     * The call context is passed to the parser unchanged.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<Ref<TD_Team>> { return parse_Array_Ref_TD_Team(json, context) }
}
