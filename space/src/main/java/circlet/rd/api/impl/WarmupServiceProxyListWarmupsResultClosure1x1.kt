/*
 * Decodes the listWarmups reply into a Batch of Warmup by delegating the whole JSON element and
 * call context to parse_Batch_Warmup.
 */
package circlet.rd.api.impl

import canvas.api.Warmup
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class WarmupServiceProxyListWarmupsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Warmup> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Batch<Warmup> = parse_Batch_Warmup(json, context)
}
