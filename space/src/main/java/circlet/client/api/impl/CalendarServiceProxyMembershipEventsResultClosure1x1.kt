/*
 * Turns a JSON element into an Array<MembershipEvent>, packaged as a suspend function object.
 */
package circlet.client.api.impl

import circlet.client.api.MembershipEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CalendarServiceProxyMembershipEventsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<MembershipEvent> {
    /**
     * Hands both arguments to parse_Array_MembershipEvent and returns its result as is.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<MembershipEvent> = parse_Array_MembershipEvent(json, context)
}
