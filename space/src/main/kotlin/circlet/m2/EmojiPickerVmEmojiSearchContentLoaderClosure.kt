package circlet.m2

import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Loads the emojis found for the search [content]'s query a batch at a time for its loader.
 */
internal class EmojiPickerVmEmojiSearchContentLoaderClosure(
    private val vm: EmojiPickerVm,
    private val content: EmojiPickerVm.EmojiSearchContent
) : suspend (BatchInfo) -> Batch<String> {
    /**
     * Makes a new loader for each batch, always for the content captured when this closure was
     * made.
     */
    override suspend fun invoke(batchInfo: BatchInfo): Batch<String> = EmojiSearchContentLoader(vm, content)(batchInfo)
}
