/*
 * Parses a JSON result into a list of ES_AuthModule references by passing the element and call
 * context to parse_List_Ref_ES_AuthModule in one suspending call.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_AuthModule
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class AuthModulesProxyAuthModulesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<ES_AuthModule>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<ES_AuthModule>> = parse_List_Ref_ES_AuthModule(json, context)
}
