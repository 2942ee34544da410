/*
 * Turns a JSON response element into an Array of PublicHoliday by passing it and the call context
 * to parse_Array_PublicHoliday.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Invoked like a lambda through the suspend function type it implements.
 */
internal class PublicHolidaysProxyProfileHolidaysResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<PublicHoliday> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<PublicHoliday> = json.parse_Array_PublicHoliday(context)
}
