/*
 * Produces a Batch<GitMergedFile> from a JSON element; invoke is a suspend override of the
 * function type and forwards the element and call context unchanged to parse_Batch_GitMergedFile.
 */
package circlet.client.api.impl

import circlet.client.api.GitMergedFile
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class CodeViewServiceProxyMergeBranchPreviewFilesHttpApiResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<GitMergedFile> {
    override suspend fun invoke(json: JsonElement, ctx: CallContext) : Batch<GitMergedFile> =
        parse_Batch_GitMergedFile((json), ctx)
}
