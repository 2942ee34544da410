/*
 * Converts a JSON element into an Array<NonWorkingDaysEvent> through an object of the suspend
 * function type.
 */
package circlet.client.api.impl

import circlet.client.api.NonWorkingDaysEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CalendarServiceProxyNonWorkingDaysEventsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<NonWorkingDaysEvent> {
    /**
     * The result comes directly from parse_Array_NonWorkingDaysEvent, which receives the same call
     * context.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<NonWorkingDaysEvent> = parse_Array_NonWorkingDaysEvent(json, context)
}
