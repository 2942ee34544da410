/*
 * Parses a JSON response into PR_RepositoryInfo by passing the element and call context to
 * parse_PR_RepositoryInfo.
 */
package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyMigrateRepository2ResultClosure1x1 : suspend (JsonElement, CallContext) -> PR_RepositoryInfo {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): PR_RepositoryInfo = parse_PR_RepositoryInfo(json, ctx)
}
