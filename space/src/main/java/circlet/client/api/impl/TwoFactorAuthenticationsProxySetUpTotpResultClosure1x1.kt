/*
 * Converts a JSON response into a TwoFactorAuthenticationSecret by passing the JSON and the call
 * context unchanged to parse_TwoFactorAuthenticationSecret and returning its result.
 */
package circlet.client.api.impl

import circlet.client.api.auth.twoFA.TwoFactorAuthenticationSecret
import circlet.platform.api.CallContext
import runtime.json.JsonElement

@Suppress("ClassName")
internal class TwoFactorAuthenticationsProxySetUpTotpResultClosure1x1 :
    suspend (JsonElement, CallContext) -> TwoFactorAuthenticationSecret {
    override suspend operator fun invoke(json : JsonElement, callContext : CallContext) : TwoFactorAuthenticationSecret =
        parse_TwoFactorAuthenticationSecret(json, callContext)
}
