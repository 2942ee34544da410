package runtime.batchSource

/**
 * An item sent to a batch source's reader ([item] null: the end), with the size of the buffer
 * it came from and whether that buffer is now empty.
 */
class ChannelItem<out T>(
    val item: T?,
    val bufferSize: Int,
    val bufferIsEmpty: Boolean,
)
