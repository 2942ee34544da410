/*
 * Suspending function object that maps a JSON element and its call context to a
 * List<Ref<RdDevConfiguration>> by delegating to parse_List_Ref_RdDevConfiguration.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.rd.api.spaceport.RdDevConfiguration
import runtime.json.JsonElement

internal class RdDevConfigurationsServiceProxyGetByRepoConnectionIdResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<RdDevConfiguration>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<RdDevConfiguration>> =
        parse_List_Ref_RdDevConfiguration(json, context)
}
