/*
 * A suspending function object that maps a JSON element and call context to a RepoDetails value.
 */
package circlet.client.api.impl

import circlet.client.api.RepoDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyRepositoryDetailsResultClosure1x1 : suspend (JsonElement, CallContext) -> RepoDetails {
    /**
     * The result is whatever parse_RepoDetails returns.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): RepoDetails { return parse_RepoDetails(json, context) }
}
