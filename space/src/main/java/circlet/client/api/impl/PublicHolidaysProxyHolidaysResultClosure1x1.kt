/*
 * Turns a JSON response element into a Batch of PublicHoliday by passing it and the call context
 * to parse_Batch_PublicHoliday.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * Invoked like a lambda through the suspend function type it implements.
 */
internal class PublicHolidaysProxyHolidaysResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<PublicHoliday> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<PublicHoliday> = json.parse_Batch_PublicHoliday(context)
}
