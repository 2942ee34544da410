/*
 * Converts a JSON response into a RepositoryBundleUrl by handing the element and its call context
 * to parse_RepositoryBundleUrl.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryBundleUrl
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyGetRepositoryBundleUrlResultClosure1x1 : suspend (JsonElement, CallContext) -> RepositoryBundleUrl {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): RepositoryBundleUrl = parse_RepositoryBundleUrl(json, ctx)
}
