/*
 * Parses a JSON element into a pair of an ES_PersonalToken and a String by delegating, with the
 * call context, to parse_Pair_ES_PersonalToken_String.
 */
package circlet.client.api.impl

import circlet.client.api.auth.permanentTokens.ES_PersonalToken
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class PersonalPermanentTokensProxyCreatePermanentTokenResultClosure1x1 : suspend (JsonElement, CallContext) -> Pair<ES_PersonalToken, String> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): Pair<ES_PersonalToken, String> = parse_Pair_ES_PersonalToken_String(json, context)
}
