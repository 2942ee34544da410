/*
 * Converts a JSON response into a TwoFactorAuthenticationStatus by passing the JSON and the call
 * context unchanged to parse_TwoFactorAuthenticationStatus, which it awaits as a suspend call.
 */
package circlet.client.api.impl

import circlet.client.api.auth.twoFA.TwoFactorAuthenticationStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement

@Suppress("ClassName")
internal class TwoFactorAuthenticationsProxyGetTwoFactorAuthenticationStatusResultClosure1x1 :
    suspend (JsonElement, CallContext) -> TwoFactorAuthenticationStatus {
    override suspend operator fun invoke(json : JsonElement, callContext : CallContext) : TwoFactorAuthenticationStatus =
        parse_TwoFactorAuthenticationStatus(json, callContext)
}
