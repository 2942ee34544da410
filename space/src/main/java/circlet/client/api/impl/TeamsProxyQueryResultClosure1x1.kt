/*
 * A suspend function object that turns the query call's JSON reply into a Batch of team
 * references.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

// Parses the response of the query call.
internal class TeamsProxyQueryResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<TD_Team>> {
    /**
     * Uses the plain Batch parser here, unlike the SyncBatch one used for the sync call.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<TD_Team>> =
        parse_Batch_Ref_TD_Team(json, context)
}
