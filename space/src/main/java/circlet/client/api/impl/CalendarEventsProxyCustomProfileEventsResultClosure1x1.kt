/*
 * Turns a JSON response element into a list of CalendarEventDeclaration values, as a suspendable
 * function object taking a CallContext.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarEventDeclaration
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CalendarEventsProxyCustomProfileEventsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<CalendarEventDeclaration> {
    /**
     * Hands both arguments unchanged to parse_List_CalendarEventDeclaration and returns its list.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): List<CalendarEventDeclaration> =
        parse_List_CalendarEventDeclaration(json, context)
}
