/*
 * Parses a JSON element into an array of strings by handing it, with the caller's context, to
 * parse_Array_String.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class UserPresenceServiceProxyOnlineStatusesResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<String> {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): Array<String> {
        return parse_Array_String(json, ctx)
    }
}
