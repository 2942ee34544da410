/*
 * Turns a JSON response into a Batch of ES_ApplicationPermanentToken entries, as a suspend
 * function of a JSON element and call context that delegates to
 * parse_Batch_ES_ApplicationPermanentToken.
 */
package circlet.client.api.impl

import circlet.client.api.auth.permanentTokens.ES_ApplicationPermanentToken
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class ApplicationPermanentTokensProxyPermanentTokensResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<ES_ApplicationPermanentToken> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<ES_ApplicationPermanentToken> {
        return parse_Batch_ES_ApplicationPermanentToken(json, context)
    }
}
