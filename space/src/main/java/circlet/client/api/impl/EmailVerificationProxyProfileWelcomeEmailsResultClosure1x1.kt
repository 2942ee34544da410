/*
 * Supplies a suspend function object that turns a JsonElement and CallContext into
 * Array<WE_ProfileWelcomeEmail>.
 */
package circlet.client.api.impl

import circlet.client.api.WE_ProfileWelcomeEmail
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class EmailVerificationProxyProfileWelcomeEmailsResultClosure1x1 : suspend (JsonElement, CallContext) -> Array<WE_ProfileWelcomeEmail> {
    override suspend fun invoke(json: JsonElement, context: CallContext) : Array<WE_ProfileWelcomeEmail> {
        // Both arguments pass through unchanged, and the parser's result is returned as is.
        return parse_Array_WE_ProfileWelcomeEmail(json, context)
    }
}
