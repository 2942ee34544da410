/*
 * Suspending function object that maps a JSON element and its call context to a single
 * Ref<RdDevConfiguration> through parse_Ref_RdDevConfiguration.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.rd.api.spaceport.RdDevConfiguration
import runtime.json.JsonElement

internal class RdDevConfigurationsServiceProxyCreateResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<RdDevConfiguration> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<RdDevConfiguration> =
        parse_Ref_RdDevConfiguration(json, context)
}
