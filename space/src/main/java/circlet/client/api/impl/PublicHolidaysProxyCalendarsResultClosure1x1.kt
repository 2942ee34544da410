/*
 * Turns a JSON response element into a Batch of Refs to PublicHolidayCalendarRecord by passing it
 * and the call context to parse_Batch_Ref_PublicHolidayCalendarRecord.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHolidayCalendarRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * Being a suspend function type, an instance is invoked like a lambda.
 */
internal class PublicHolidaysProxyCalendarsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<PublicHolidayCalendarRecord>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<PublicHolidayCalendarRecord>> = json.parse_Batch_Ref_PublicHolidayCalendarRecord(context)
}
