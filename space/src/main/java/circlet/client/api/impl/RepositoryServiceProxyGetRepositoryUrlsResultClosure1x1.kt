/*
 * Decodes a JSON response into RepositoryUrls by forwarding the element and its call context to
 * parse_RepositoryUrls.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryUrls
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyGetRepositoryUrlsResultClosure1x1 : suspend (JsonElement, CallContext) -> RepositoryUrls {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): RepositoryUrls = parse_RepositoryUrls(json, ctx)
}
