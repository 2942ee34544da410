/*
 * Turns a JSON reply and its call context into a Ref to an Rd_WarmupExec by delegating to
 * parse_Ref_Rd_WarmupExec.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.rd.api.warmup.Rd_WarmupExec
import runtime.json.JsonElement

internal class RdWarmupServiceProxyGetByIdResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<Rd_WarmupExec> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<Rd_WarmupExec> = parse_Ref_Rd_WarmupExec(json, context)
}
