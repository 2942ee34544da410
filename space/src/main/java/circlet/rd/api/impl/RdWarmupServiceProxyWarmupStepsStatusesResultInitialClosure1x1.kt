/*
 * Parses a JSON element into WarmupStepsStatuses using a context supplied by the caller, unlike
 * the packet closure, which builds its own context.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.warmup.WarmupStepsStatuses
import runtime.json.JsonElement

internal class RdWarmupServiceProxyWarmupStepsStatusesResultInitialClosure1x1 : suspend (JsonElement, CallContext) -> WarmupStepsStatuses {
    override suspend fun invoke(json: JsonElement, context: CallContext): WarmupStepsStatuses = parse_WarmupStepsStatuses(json, context)
}
