/*
 * Loads one page of emoji search results for the query held in the given search content, using the
 * same search2 call and unwrapping to emoji strings as the picker loader.
 */
package circlet.m2

import circlet.client.api.impl.emojis
import runtime.batch.Batch
import runtime.batch.BatchInfo

internal class EmojiSearchContentLoader(
    private val vm: EmojiPickerVm,
    private val content: EmojiPickerVm.EmojiSearchContent
) {
    suspend operator fun invoke(batchInfo: BatchInfo): Batch<String> {
        val service = vm.client.api.emojis()

        return service.search2(batchInfo, query = content.query)
            .let { Batch(it.next, it.totalCount, it.data.map { emojiReactionsItem -> emojiReactionsItem.emoji }) }
    }
}
