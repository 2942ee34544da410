/*
 * Suspending function object that parses a JSON element into a single Ref<RdDevConfiguration>,
 * using the same parse_Ref_RdDevConfiguration helper as the create-result closure.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.rd.api.spaceport.RdDevConfiguration
import runtime.json.JsonElement

internal class RdDevConfigurationsServiceProxyGetResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<RdDevConfiguration> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<RdDevConfiguration> =
        parse_Ref_RdDevConfiguration(json, context)
}
