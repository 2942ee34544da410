/*
 * A suspending function object that turns a JSON element and its call context into a
 * RepoAdminFeatures value.
 */
package circlet.client.api.impl

import circlet.client.api.RepoAdminFeatures
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyRepositoryAdminFeaturesResultClosure1x1 : suspend (JsonElement, CallContext) -> RepoAdminFeatures {
    /**
     * Passes both arguments as given to parse_RepoAdminFeatures and returns its result.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): RepoAdminFeatures { return parse_RepoAdminFeatures(json, context) }
}
