/*
 * Parses a JSON result into a list of AuthModuleUsage values by passing the element and call
 * context to parse_List_AuthModuleUsage.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.AuthModuleUsage
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class AuthModulesProxyUsagesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<AuthModuleUsage> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<AuthModuleUsage> = parse_List_AuthModuleUsage(json, context)
}
