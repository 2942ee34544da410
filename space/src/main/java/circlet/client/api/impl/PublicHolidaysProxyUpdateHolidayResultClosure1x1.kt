/*
 * Wraps parse_PublicHoliday as a suspending function object that turns a JSON element and a
 * CallContext into a single PublicHoliday.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.platform.api.CallContext
import runtime.json.JsonElement

@Suppress("NonAsciiCharacters", "UNCHECKED_CAST", "NAME_SHADOWING", "UNUSED_VARIABLE")
internal class PublicHolidaysProxyUpdateHolidayResultClosure1x1 : suspend (JsonElement, CallContext) -> PublicHoliday {
    override suspend fun invoke(json: JsonElement, context: CallContext): PublicHoliday {
        // Nothing here catches errors, so parser failures reach the caller.
        return json.parse_PublicHoliday(context)
    }
}
