/*
 * Parses a JSON element into a Batch of GitCommitInfo using the caller's CallContext, so the
 * result keeps Batch's wrapper rather than being a plain list.
 */
package circlet.client.api.impl

import circlet.client.api.GitCommitInfo
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class CodeViewServiceProxyListCommitsResultClosure1x1() : suspend (JsonElement, CallContext) -> Batch<GitCommitInfo> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Batch<GitCommitInfo> {
        return parse_Batch_GitCommitInfo(json, context)
    }
}
