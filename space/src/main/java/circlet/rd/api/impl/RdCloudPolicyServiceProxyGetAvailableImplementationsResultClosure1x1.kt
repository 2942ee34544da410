/*
 * Parses the getAvailableImplementations response into a Batch<String> via parse_Batch_String,
 * passing the CallContext through unchanged.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class RdCloudPolicyServiceProxyGetAvailableImplementationsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<String> {
    override suspend fun invoke(
        json: JsonElement,
        context: CallContext
    ): Batch<String> = parse_Batch_String(json, context)
}
