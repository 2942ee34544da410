/*
 * Converts a JSON element into an Array<Ref<MeetingRecord>>, packaged as a suspend function
 * object.
 */
package circlet.client.api.impl

import circlet.client.api.MeetingRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class CalendarServiceProxyCalendarEventsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<Ref<MeetingRecord>> {
    /**
     * Hands both arguments to parse_Array_Ref_MeetingRecord, which builds the array of references.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<Ref<MeetingRecord>> = parse_Array_Ref_MeetingRecord(json, context)
}
