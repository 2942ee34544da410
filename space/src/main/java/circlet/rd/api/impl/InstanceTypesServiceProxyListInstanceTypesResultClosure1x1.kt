package circlet.rd.api.impl

import canvas.api.InstanceType
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

// Parses the JSON response of an instance type list request.
internal class InstanceTypesServiceProxyListInstanceTypesResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<InstanceType> {
    /**
     * Returns one batch of instance types, not the full list; callers page through further batches
     * if needed.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext, ): Batch<InstanceType> = parse_Batch_InstanceType(json, context, )
}
