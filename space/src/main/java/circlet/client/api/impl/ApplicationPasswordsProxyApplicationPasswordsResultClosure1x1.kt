/*
 * Decodes a JSON response into a Batch of ES_ApplicationPassword entries by handing the element
 * and call context to parse_Batch_ES_ApplicationPassword.
 */
package circlet.client.api.impl

import circlet.client.api.auth.twoFA.ES_ApplicationPassword
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class ApplicationPasswordsProxyApplicationPasswordsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<ES_ApplicationPassword> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<ES_ApplicationPassword> {
        return parse_Batch_ES_ApplicationPassword(json, context)
    }
}
