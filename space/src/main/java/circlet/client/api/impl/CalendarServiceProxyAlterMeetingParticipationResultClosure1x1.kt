/*
 * Turns a JSON element into a Ref<MeetingRecord>, packaged as an object of the suspend function
 * type.
 */
package circlet.client.api.impl

import circlet.client.api.MeetingRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class CalendarServiceProxyAlterMeetingParticipationResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<MeetingRecord> {
    /**
     * Delegates all parsing to parse_Ref_MeetingRecord and passes the call context through
     * unchanged.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<MeetingRecord> = parse_Ref_MeetingRecord(json, context)
}
