/*
 * Turns a JSON response element into a Batch of CalendarEventRef values, as a suspendable function
 * object taking a CallContext.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarEventRef
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class CalendarEventsProxyProfileCalendarEventsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<CalendarEventRef> {
    /**
     * Forwards both arguments untouched to parse_Batch_CalendarEventRef and returns its batch.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<CalendarEventRef> =
        parse_Batch_CalendarEventRef(json, context)
}
