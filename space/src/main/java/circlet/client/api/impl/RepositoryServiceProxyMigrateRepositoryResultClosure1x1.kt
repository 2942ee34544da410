/*
 * Hands the JSON response and its call context to parse_PR_RepositoryInfo and returns the
 * resulting PR_RepositoryInfo.
 */
package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyMigrateRepositoryResultClosure1x1 : suspend (JsonElement, CallContext) -> PR_RepositoryInfo {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): PR_RepositoryInfo = parse_PR_RepositoryInfo(json, ctx)
}
