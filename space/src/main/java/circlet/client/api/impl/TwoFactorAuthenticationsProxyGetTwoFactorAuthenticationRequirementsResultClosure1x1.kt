/*
 * Converts a JSON response into a list of Profile2FARequirement by passing the JSON and the call
 * context unchanged to parse_List_Profile2FARequirement and returning its result.
 */
package circlet.client.api.impl

import circlet.client.api.auth.twoFA.Profile2FARequirement
import circlet.platform.api.CallContext
import runtime.json.JsonElement

@Suppress("ClassName")
internal class TwoFactorAuthenticationsProxyGetTwoFactorAuthenticationRequirementsResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<Profile2FARequirement> {
    override suspend operator fun invoke(json : JsonElement, callContext : CallContext) : List<Profile2FARequirement> =
        parse_List_Profile2FARequirement(json, callContext)
}
