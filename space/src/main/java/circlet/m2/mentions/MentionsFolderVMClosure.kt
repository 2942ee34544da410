/*
 * Fetches one page of mentions through the chat API and maps each entry to a MessageInContextDTO.
 * The next-page cursor and total count are passed through unchanged.
 */
package circlet.m2.mentions

import circlet.client.M2Ex
import circlet.client.api.impl.m2
import circlet.workspaces.Workspace
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher

internal class MentionsFolderVMClosure(private val workspace: Workspace) :
    suspend (PatternMatcher, BatchInfo) -> Batch<MessageInContextDTO> {
    override suspend fun invoke(matcher: PatternMatcher, batchInfo: BatchInfo): Batch<MessageInContextDTO> {
        // A new M2Ex wrapper is built from the workspace client on every page request.
        val ex = M2Ex(workspace.client.api.m2())
        val batch = ex.mentions(batchInfo)
        return Batch(
            batch.next,
            batch.totalCount,
            batch.data.map {
                // Fields are copied one to one, so no entries are dropped or reordered.
                MessageInContextDTO(
                    contact = it.contact,
                    message = it.message,
                    canHaveThreads = it.canHaveThreads,
                    firstAfterLimit = it.firstAfterLimit,
                    canViewReactions = it.canViewReactions,
                    canAddReactions = it.canAddReactions
                )
            }
        )
    }
}
