/*
 * Turns a JSON response element into a PublicHoliday by passing it and the call context to
 * parse_PublicHoliday, inside a suspend call.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class PublicHolidaysProxyCreateHolidayResultClosure1x1 : suspend (JsonElement, CallContext) -> PublicHoliday {
    override suspend fun invoke(json: JsonElement, context: CallContext): PublicHoliday = json.parse_PublicHoliday(context)
}
