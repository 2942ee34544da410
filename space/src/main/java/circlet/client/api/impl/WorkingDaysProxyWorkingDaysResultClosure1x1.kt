/*
 * A suspending function object that hands a JSON element and its call context to
 * parse_Batch_TD_WorkingDays, returning a Batch of TD_WorkingDays rather than one record.
 */
package circlet.client.api.impl

import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class WorkingDaysProxyWorkingDaysResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<TD_WorkingDays> {
    override suspend fun invoke(j: JsonElement, context: CallContext): Batch<TD_WorkingDays> = j.parse_Batch_TD_WorkingDays(context)
}
