/*
 * Converts a JSON element plus its call context into an array of ATimeZoneWithOffset; the class
 * has no fields, so one instance can serve any call.
 */
package circlet.client.api.impl

import circlet.platform.api.ATimeZoneWithOffset
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SettingsProxyTimezonesResultClosure1x1 :
    suspend (JsonElement, CallContext) -> Array<ATimeZoneWithOffset> {
    override suspend fun invoke(
        json: JsonElement,
        context: CallContext
    ): Array<ATimeZoneWithOffset> {
        return parse_Array_ATimeZoneWithOffset(json, context)
    }
}
