/*
 * Converts a JSON result into a Batch of TD_MergedEvent, with invoke handing the element and
 * CallContext unchanged to parse_Batch_TD_MergedEvent.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MergedEvent
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class TeamDirectoryProxyMembershipEventsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<TD_MergedEvent> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<TD_MergedEvent> =
        parse_Batch_TD_MergedEvent(json, context)
}
