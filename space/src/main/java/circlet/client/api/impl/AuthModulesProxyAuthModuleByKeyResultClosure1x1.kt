/*
 * Parses a JSON result into a possibly null reference to an ES_AuthModule by passing the element
 * and call context to parse_RefNullable_ES_AuthModule.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_AuthModule
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class AuthModulesProxyAuthModuleByKeyResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<ES_AuthModule>? {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<ES_AuthModule>? = parse_RefNullable_ES_AuthModule(json, context)
}
