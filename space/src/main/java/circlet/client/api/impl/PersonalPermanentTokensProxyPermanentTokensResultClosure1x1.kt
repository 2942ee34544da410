/*
 * Parses a JSON element into a Batch<ES_PersonalToken>, passing it and the call context unchanged
 * to parse_Batch_ES_PersonalToken.
 */
package circlet.client.api.impl

import circlet.client.api.auth.permanentTokens.ES_PersonalToken
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * Callers invoke an instance like a suspend lambda.
 */
internal class PersonalPermanentTokensProxyPermanentTokensResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<ES_PersonalToken> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): Batch<ES_PersonalToken> = parse_Batch_ES_PersonalToken(json, context)
}
