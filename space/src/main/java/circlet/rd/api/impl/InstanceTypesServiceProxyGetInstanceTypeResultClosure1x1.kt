package circlet.rd.api.impl

import canvas.api.InstanceTypeDetailed
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the JSON response of a single instance type request.
internal class InstanceTypesServiceProxyGetInstanceTypeResultClosure1x1 : suspend (JsonElement, CallContext) -> InstanceTypeDetailed {
    /**
     * The call context is passed through unchanged, so parsing nested values can use the same call
     * state.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext, ): InstanceTypeDetailed = parse_InstanceTypeDetailed(json, context, )
}
