/*
 * Supplies a suspend function object that turns a JsonElement and CallContext into
 * Array<TD_ProfileEmail> by delegating to parse_Array_TD_ProfileEmail.
 */
package circlet.client.api.impl

import circlet.client.api.TD_ProfileEmail
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class EmailVerificationProxyProfileActiveVerifiedEmailsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<TD_ProfileEmail> {
    override suspend fun invoke(json: JsonElement, context: CallContext) : Array<TD_ProfileEmail> {
        return parse_Array_TD_ProfileEmail(json, context)
    }
}
