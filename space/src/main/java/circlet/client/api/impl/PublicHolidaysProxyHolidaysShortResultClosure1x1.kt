/*
 * Turns a JSON response element into a Batch of PublicHolidayShort by passing it and the call
 * context to parse_Batch_PublicHolidayShort.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHolidayShort
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * Invoked like a lambda through the suspend function type it implements.
 */
internal class PublicHolidaysProxyHolidaysShortResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<PublicHolidayShort> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<PublicHolidayShort> = json.parse_Batch_PublicHolidayShort(context)
}
