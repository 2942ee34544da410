/*
 * Supplies one page of emoji strings for the picker, picking the data source by client type.
 * Search results are unwrapped into plain strings, so both branches return the same Batch shape.
 */
package circlet.m2

import circlet.client.api.impl.emojis
import circlet.platform.api.ClientType
import runtime.batch.Batch
import runtime.batch.BatchInfo

class EmojiPickerContentLoader(private val vm: EmojiPickerVm) {
    suspend operator fun invoke(batchInfo: BatchInfo): Batch<String> {
        // Mobile, IDE and HTTP clients page through the plain emoji list; all other clients use search
        val isClientSyncWithServer = when (vm.client.clientType) {
            ClientType.Android,
            ClientType.iOS,
            ClientType.IDE,
            ClientType.Http -> false
            else -> true
        }

        val service = vm.client.api.emojis()

        return when (isClientSyncWithServer) {
            false -> service.emojiList(batchInfo)
            // An empty query makes search2 act as a full listing. Each result item is reduced to
            // its emoji, and its next cursor and total count are carried over unchanged.
            true -> service.search2(batchInfo, query = "").let { Batch(it.next, it.totalCount, it.data.map { emojiReactionsItem -> emojiReactionsItem.emoji }) }
        }
    }
}
