/*
 * Converts a JSON element into a Batch of PublicHoliday values, through a suspending function
 * object that takes the element and a CallContext.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

@Suppress("NonAsciiCharacters", "UNCHECKED_CAST", "NAME_SHADOWING", "UNUSED_VARIABLE")
internal class PublicHolidaysProxyRelatedHolidaysResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<PublicHoliday> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<PublicHoliday> {
        // Nothing here catches errors, so any failure from the parser reaches the caller.
        return json.parse_Batch_PublicHoliday(context)
    }
}
