/*
 * Converts a JSON element into a Ref to a PublicHolidayCalendarRecord, through a suspending
 * function object that takes the element and a CallContext.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHolidayCalendarRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

@Suppress("NonAsciiCharacters", "UNCHECKED_CAST", "NAME_SHADOWING", "UNUSED_VARIABLE")
internal class PublicHolidaysProxyUpdateCalendarResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<PublicHolidayCalendarRecord> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<PublicHolidayCalendarRecord> {
        // Parser failures reach the caller, because nothing here catches them.
        return json.parse_Ref_PublicHolidayCalendarRecord(context)
    }
}
