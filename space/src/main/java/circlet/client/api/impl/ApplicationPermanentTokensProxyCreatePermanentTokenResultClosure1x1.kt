/*
 * Decodes a JSON response into a pair of an ES_ApplicationPermanentToken and a String, passing the
 * element and call context unchanged to parse_Pair_ES_ApplicationPermanentToken_String.
 */
package circlet.client.api.impl

import circlet.client.api.auth.permanentTokens.ES_ApplicationPermanentToken
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ApplicationPermanentTokensProxyCreatePermanentTokenResultClosure1x1 : suspend (JsonElement, CallContext) -> Pair<ES_ApplicationPermanentToken, String> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Pair<ES_ApplicationPermanentToken, String> {
        return parse_Pair_ES_ApplicationPermanentToken_String(json, context)
    }
}
