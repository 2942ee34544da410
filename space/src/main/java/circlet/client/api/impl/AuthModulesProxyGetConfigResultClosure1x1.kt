/*
 * Parses a JSON result into an AuthConfig by passing the element and call context to
 * parse_AuthConfig.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.AuthConfig
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class AuthModulesProxyGetConfigResultClosure1x1 : suspend (JsonElement, CallContext) -> AuthConfig {
    override suspend fun invoke(json: JsonElement, context: CallContext): AuthConfig = parse_AuthConfig(json, context)
}
