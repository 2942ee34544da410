/*
 * Wraps the JSON parser for an array of calendar-info references as a suspending function value
 * that takes the reply and its call context.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarInfo
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class CalendarServiceProxyProfileCalendarsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<Ref<CalendarInfo>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<Ref<CalendarInfo>>
        = json.parse_Array_Ref_CalendarInfo(context)
}
