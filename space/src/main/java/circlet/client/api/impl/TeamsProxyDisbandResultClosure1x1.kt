/*
 * A suspend function object that turns the disband call's JSON reply into a list of team
 * references.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

// Parses the response of the disband call.
internal class TeamsProxyDisbandResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_Team>> {
    /**
     * Delegates to parse_List_Ref_TD_Team and hands on the call context.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<TD_Team>> =
        parse_List_Ref_TD_Team(json, context)
}
