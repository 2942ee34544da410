/*
 * A suspend function object that maps the batch restore call's JSON reply to a list of team
 * references.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

// Parses the response of the batch restore call.
internal class TeamsProxyBatchRestoreResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_Team>> {
    /**
     * Uses the same list parser as archive and disband, passing the call context along.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<TD_Team>> =
        parse_List_Ref_TD_Team(json, context)
}
