/*
 * Supplies a suspend function object that turns a JsonElement and CallContext into
 * Array<EV_ProfileEmailVerificationRequest>.
 */
package circlet.client.api.impl

import circlet.client.api.EV_ProfileEmailVerificationRequest
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class EmailVerificationProxyProfileEmailVerificationRequestsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<EV_ProfileEmailVerificationRequest> {
    override suspend fun invoke(json: JsonElement, context: CallContext) : Array<EV_ProfileEmailVerificationRequest> {
        // Delegates to parse_Array_EV_ProfileEmailVerificationRequest with the same arguments and
        // returns its result unchanged.
        return parse_Array_EV_ProfileEmailVerificationRequest(json, context)
    }
}
