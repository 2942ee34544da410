/*
 * Converts a JSON element into an Array<HolidaysEvent> through an object of the suspend function
 * type.
 */
package circlet.client.api.impl

import circlet.client.api.HolidaysEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CalendarServiceProxyHolidaysResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<HolidaysEvent> {
    /**
     * Delegates all parsing to parse_Array_HolidaysEvent with the context unchanged.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<HolidaysEvent> = parse_Array_HolidaysEvent(json, context)
}
