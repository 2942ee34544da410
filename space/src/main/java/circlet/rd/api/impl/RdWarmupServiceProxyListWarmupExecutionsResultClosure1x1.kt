/*
 * Turns a JSON reply and its call context into a Batch of Refs to Rd_WarmupExec values by
 * delegating to parse_Batch_Ref_Rd_WarmupExec.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.rd.api.warmup.Rd_WarmupExec
import runtime.batch.Batch
import runtime.json.JsonElement

internal class RdWarmupServiceProxyListWarmupExecutionsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<Rd_WarmupExec>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<Rd_WarmupExec>> = parse_Batch_Ref_Rd_WarmupExec(json, context)
}
