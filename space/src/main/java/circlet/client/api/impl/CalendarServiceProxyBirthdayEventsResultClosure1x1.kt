/*
 * Turns a JSON element into an Array<BirthdayEvent>, packaged as a suspend function object.
 */
package circlet.client.api.impl

import circlet.client.api.BirthdayEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CalendarServiceProxyBirthdayEventsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<BirthdayEvent> {
    /**
     * The result comes straight from parse_Array_BirthdayEvent, which receives the same context.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<BirthdayEvent> = parse_Array_BirthdayEvent(json, context)
}
