/*
 * Turns a JSON element into an Array<CalendarExtendedInfo> through an object of the suspend
 * function type.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarExtendedInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CalendarServiceProxyCalendarExtendedInfosResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<CalendarExtendedInfo> {
    /**
     * Delegates entirely to parse_Array_CalendarExtendedInfo and passes the call context along.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<CalendarExtendedInfo> = parse_Array_CalendarExtendedInfo(json, context)
}
