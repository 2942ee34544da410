/*
 * A stateless suspend function object that yields an ATimeZone by handing its JsonElement and
 * CallContext straight to parse_ATimeZone.
 */
package circlet.client.api.impl

import circlet.platform.api.ATimeZone
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ProfilesProxyProfileTimezoneResultClosure1x1 : suspend (JsonElement, CallContext) -> ATimeZone {
    override suspend fun invoke(json : JsonElement, context : CallContext) : ATimeZone{
        return parse_ATimeZone(json, context)
    }
}
