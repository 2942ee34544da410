package runtime.batchSource

/**
 * The [items] of one batch, the [position] to read the next one from (null: no more), the
 * [count] of items read and the [total] where the source knows it.
 */
class BatchSourceResponse<out TItem, out TCursor>(
    val items: List<TItem>,
    val position: TCursor?,
    val count: Int,
    val total: Int? = null,
)
