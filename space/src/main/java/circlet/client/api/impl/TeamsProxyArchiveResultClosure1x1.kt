/*
 * A suspend function object that turns the archive call's JSON reply into a list of team
 * references.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

// Parses the response of the archive call.
internal class TeamsProxyArchiveResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_Team>> {
    /**
     * Delegates straight to parse_List_Ref_TD_Team and passes the call context through.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<TD_Team>> =
        parse_List_Ref_TD_Team(json, context)
}
