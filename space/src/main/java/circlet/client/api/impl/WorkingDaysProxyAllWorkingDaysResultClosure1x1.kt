/*
 * A suspending function object that reads a JSON element, with its call context, through
 * parse_Batch_TD_ProfileWorkingDays and returns the Batch<TD_ProfileWorkingDays> that call yields.
 */
package circlet.client.api.impl

import circlet.client.api.td.TD_ProfileWorkingDays
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class WorkingDaysProxyAllWorkingDaysResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<TD_ProfileWorkingDays> {
    override suspend fun invoke(j: JsonElement, context: CallContext): Batch<TD_ProfileWorkingDays> = j.parse_Batch_TD_ProfileWorkingDays(context)
}
