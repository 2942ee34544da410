/*
 * Wraps the JSON parser for an array of remote-day events as a suspending function value, passing
 * the call context through to it.
 */
package circlet.client.api.impl

import circlet.client.api.RemoteDaysEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CalendarServiceProxyRemoteDaysEventsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<RemoteDaysEvent> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<RemoteDaysEvent>
        = json.parse_Array_RemoteDaysEvent(context)
}
