/*
 * Turns a JSON result into a non-null reference to an ES_AuthModule through
 * parse_Ref_ES_AuthModule, suspending while that parser runs with the call context.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_AuthModule
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class AuthModulesProxyCreateAuthModuleResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<ES_AuthModule> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<ES_AuthModule> = parse_Ref_ES_AuthModule(json, context)
}
