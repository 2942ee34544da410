/*
 * Turns a JSON response element into an Array of Refs to PublicHolidayRecord by passing it and the
 * call context to parse_Array_Ref_PublicHolidayRecord.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHolidayRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

/**
 * Implements the suspend function type directly, so an instance can be passed as a value.
 */
internal class PublicHolidaysProxyProfileHolidaysRefsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<Ref<PublicHolidayRecord>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Array<Ref<PublicHolidayRecord>> = json.parse_Array_Ref_PublicHolidayRecord(context)
}
