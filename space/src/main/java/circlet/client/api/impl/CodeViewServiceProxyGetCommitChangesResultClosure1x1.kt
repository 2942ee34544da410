/*
 * Converts a JSON reply into a Batch of GitCommitChange by delegating to
 * parse_Batch_GitCommitChange.
 */
package circlet.client.api.impl

import circlet.client.api.GitCommitChange
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * The result is a Batch wrapper, not a plain List like its sibling closures.
 */
internal class CodeViewServiceProxyGetCommitChangesResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<GitCommitChange> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<GitCommitChange> = json.parse_Batch_GitCommitChange(context)
}
