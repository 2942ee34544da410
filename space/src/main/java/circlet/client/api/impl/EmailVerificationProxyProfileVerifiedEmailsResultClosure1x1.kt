/*
 * Supplies a suspend function object that turns a JsonElement and CallContext into
 * Array<EV_ProfileVerifiedEmail>.
 */
package circlet.client.api.impl

import circlet.client.api.EV_ProfileVerifiedEmail
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class EmailVerificationProxyProfileVerifiedEmailsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<EV_ProfileVerifiedEmail> {
    override suspend fun invoke(json: JsonElement, context: CallContext) : Array<EV_ProfileVerifiedEmail> {
        // Both arguments pass through unchanged, and the parser's result is returned as is.
        return parse_Array_EV_ProfileVerifiedEmail(json, context)
    }
}
