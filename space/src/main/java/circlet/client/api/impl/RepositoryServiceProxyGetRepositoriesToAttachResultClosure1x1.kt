/*
 * Decodes a JSON element into a list of AttachRepositoryCandidate values by delegating, with the
 * supplied call context, to parse_List_AttachRepositoryCandidate.
 */
package circlet.client.api.impl

import circlet.client.api.AttachRepositoryCandidate
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyGetRepositoriesToAttachResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<AttachRepositoryCandidate> {

    override suspend fun invoke(json: JsonElement, context: CallContext): List<AttachRepositoryCandidate> =
        parse_List_AttachRepositoryCandidate(json, context)
}
