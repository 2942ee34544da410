/*
 * Builds GitRepositorySettings from a JSON response by passing the element and call context
 * straight to parse_GitRepositorySettings.
 */
package circlet.client.api.impl

import circlet.client.api.GitRepositorySettings
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyGetRepositorySettings2ResultClosure1x1 : suspend (JsonElement, CallContext) -> GitRepositorySettings {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): GitRepositorySettings = parse_GitRepositorySettings(json, ctx)
}
