/*
 * A suspend function object that parses the sync batch call's JSON reply into a SyncBatch of team
 * references.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.SyncBatch
import runtime.json.JsonElement

// Parses the response of the sync batch call.
internal class TeamsProxyGetSyncBatchResultClosure1x1 : suspend (JsonElement, CallContext) -> SyncBatch<Ref<TD_Team>> {
    /**
     * Returns the result of parse_SyncBatch_Ref_TD_Team, passing the call context along.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): SyncBatch<Ref<TD_Team>> =
        parse_SyncBatch_Ref_TD_Team(json, context)
}
