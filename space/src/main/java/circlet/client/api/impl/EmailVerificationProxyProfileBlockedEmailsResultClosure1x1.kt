/*
 * Supplies a suspend function object that turns a JsonElement and CallContext into
 * Array<EV_ProfileBlockedEmail>.
 */
package circlet.client.api.impl

import circlet.client.api.EV_ProfileBlockedEmail
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class EmailVerificationProxyProfileBlockedEmailsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<EV_ProfileBlockedEmail> {
    override suspend fun invoke(json: JsonElement, context: CallContext) : Array<EV_ProfileBlockedEmail> {
        // Both arguments pass through unchanged, and the parser's result is returned as is.
        return parse_Array_EV_ProfileBlockedEmail(json, context)
    }
}
