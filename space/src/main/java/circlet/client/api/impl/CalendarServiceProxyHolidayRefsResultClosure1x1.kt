/*
 * Turns a JSON element into an Array<ProfileHolidays>, packaged as a suspend function object.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileHolidays
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CalendarServiceProxyHolidayRefsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<ProfileHolidays> {
    /**
     * Adds no logic of its own and returns whatever parse_Array_ProfileHolidays builds.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<ProfileHolidays> = parse_Array_ProfileHolidays(json, context)
}
