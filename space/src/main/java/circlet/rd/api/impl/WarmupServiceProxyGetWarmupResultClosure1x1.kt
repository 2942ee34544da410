/*
 * Decodes the getWarmup reply into a Warmup by delegating to parse_Warmup with the call context.
 */
package circlet.rd.api.impl

import canvas.api.Warmup
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class WarmupServiceProxyGetWarmupResultClosure1x1 : suspend (JsonElement, CallContext) -> Warmup {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Warmup = parse_Warmup(json, context)
}
