/*
 * Converts a JSON result into an array of triples, each holding a string, a flag and an array of
 * team references.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class PermissionLegacyProxyGetGlobalRolesWithReasonsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<Triple<String, Boolean, Array<Ref<TD_Team>>>> {
    /**
     * One call parses the whole nested structure and also receives the call context.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<Triple<String, Boolean, Array<Ref<TD_Team>>>> { return parse_Array_Triple_String_Boolean_Array_Ref_TD_Team(json, context) }
}
