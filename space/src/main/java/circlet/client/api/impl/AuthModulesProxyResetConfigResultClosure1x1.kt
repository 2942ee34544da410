/*
 * Parses a JSON result into an AuthConfig with parse_AuthConfig, the same parser the get-config
 * result closure uses.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.AuthConfig
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class AuthModulesProxyResetConfigResultClosure1x1 : suspend (JsonElement, CallContext) -> AuthConfig {
    override suspend fun invoke(json: JsonElement, context: CallContext): AuthConfig = parse_AuthConfig(json, context)
}
