/*
 * A suspending function object that passes a JSON element and its call context to
 * parse_TD_WorkingDays and returns the single TD_WorkingDays it yields.
 */
package circlet.client.api.impl

import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class WorkingDaysProxyCreateWorkingDaysResultClosure1x1 : suspend (JsonElement, CallContext) -> TD_WorkingDays {
    override suspend fun invoke(j: JsonElement, context: CallContext): TD_WorkingDays = j.parse_TD_WorkingDays(context)
}
