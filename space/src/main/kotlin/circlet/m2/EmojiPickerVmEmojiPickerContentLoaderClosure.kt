package circlet.m2

import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Loads the picker's emojis a batch at a time for its loader.
 */
internal class EmojiPickerVmEmojiPickerContentLoaderClosure(private val vm: EmojiPickerVm) : suspend (BatchInfo) -> Batch<String> {
    /**
     * Makes a new EmojiPickerContentLoader for each batch, so no loader is shared between calls.
     */
    override suspend fun invoke(batchInfo: BatchInfo): Batch<String> = EmojiPickerContentLoader(vm)(batchInfo)
}
