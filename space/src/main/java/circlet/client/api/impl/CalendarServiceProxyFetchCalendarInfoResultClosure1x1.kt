/*
 * Converts a JSON element into a single CalendarIcsInfo, packaged as a suspend function object.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarIcsInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CalendarServiceProxyFetchCalendarInfoResultClosure1x1 : suspend (JsonElement, CallContext) -> CalendarIcsInfo {
    /**
     * The returned value comes directly from parse_CalendarIcsInfo, called with the same context.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): CalendarIcsInfo = parse_CalendarIcsInfo(json, context)
}
