/*
 * Suspending function object that parses a JSON element, together with its call context, into a
 * Batch of Ref<RdDevConfiguration>.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.rd.api.spaceport.RdDevConfiguration
import runtime.batch.Batch
import runtime.json.JsonElement

internal class RdDevConfigurationsServiceProxyAvailableConfigurationsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<RdDevConfiguration>> {
    /**
     * Parsing is handed entirely to parse_Batch_Ref_RdDevConfiguration.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<RdDevConfiguration>> =
        parse_Batch_Ref_RdDevConfiguration(json, context)
}
