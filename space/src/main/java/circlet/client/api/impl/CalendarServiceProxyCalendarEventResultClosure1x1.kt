/*
 * Converts a JSON element into a Ref<MeetingRecord> through an object that implements the suspend
 * function type.
 */
package circlet.client.api.impl

import circlet.client.api.MeetingRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class CalendarServiceProxyCalendarEventResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<MeetingRecord> {
    /**
     * Adds no logic of its own and returns whatever parse_Ref_MeetingRecord produces.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<MeetingRecord> = parse_Ref_MeetingRecord(json, context)
}
