/*
 * Converts a JSON element into a Batch of ThrottledLogin as a suspending function, passing the
 * element and call context unchanged to parse_Batch_ThrottledLogin and returning its result.
 */
package circlet.client.api.impl

import circlet.client.api.auth.login.ThrottledLogin
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class ThrottledLoginsProxyGetThrottledLoginsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<ThrottledLogin> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<ThrottledLogin> =
        parse_Batch_ThrottledLogin(json, context)
}
