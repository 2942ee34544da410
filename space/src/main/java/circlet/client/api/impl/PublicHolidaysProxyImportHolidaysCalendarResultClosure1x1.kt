/*
 * Reads the JSON response element as a plain value and returns its string form, so the result
 * carries no parsed structure.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class PublicHolidaysProxyImportHolidaysCalendarResultClosure1x1 : suspend (JsonElement, CallContext) -> String {
    /**
     * The call context is accepted to match the function type but is not used.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): String = json.asValue().stringValue()
}
