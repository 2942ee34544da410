/*
 * Keeps only the batch items for which checkThreadFitPlan accepts the stored time filter, in their
 * original order.
 */
package circlet.m2.mentions

import runtime.matchers.PatternMatcher

internal class ChatFolderVMListStateClosure1x3(private val timeFilter: Long) :
    suspend (List<MessageInContextDTO>, PatternMatcher) -> List<MessageInContextDTO> {
    override suspend fun invoke(batch: List<MessageInContextDTO>, matcher: PatternMatcher): List<MessageInContextDTO> {
        // An empty batch gives an empty list.
        return batch.filter { item -> checkThreadFitPlan(item, timeFilter) }
    }
}
