/*
 * Turns a JSON response element into a Ref to a PublicHolidayCalendarRecord by passing it and the
 * call context to parse_Ref_PublicHolidayCalendarRecord.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHolidayCalendarRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

/**
 * Implements the suspend function type directly, so an instance can be passed as a value.
 */
internal class PublicHolidaysProxyAlterCalendarResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<PublicHolidayCalendarRecord> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<PublicHolidayCalendarRecord> = json.parse_Ref_PublicHolidayCalendarRecord(context)
}
