/*
 * Supplies a suspend function object that turns a JsonElement and CallContext into a single
 * EmailVerificationResult rather than an array.
 */
package circlet.client.api.impl

import circlet.client.api.EmailVerificationResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class EmailVerificationProxyVerifyEmailByUuidResultClosure1x1 : suspend (JsonElement, CallContext) -> EmailVerificationResult {
    override suspend fun invoke(json: JsonElement, context: CallContext) : EmailVerificationResult {
        // Both arguments pass straight to parse_EmailVerificationResult.
        return parse_EmailVerificationResult(json, context)
    }
}
