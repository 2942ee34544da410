/*
 * Wraps the JSON parser for an array of birthday events as a suspending function value, passing
 * the call context through to it.
 */
package circlet.client.api.impl

import circlet.client.api.BirthdayEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CalendarServiceProxyStarredBirthdayEventsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<BirthdayEvent> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<BirthdayEvent>
        = json.parse_Array_BirthdayEvent(context)
}
