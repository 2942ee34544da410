package runtime.batchSource

/**
 * The position of a query over an offset-paged source as a number: 0 for the first batch, else
 * the offset the previous batch gave (as a number or its decimal text).
 */
fun BatchQuery<*>.getIntOffset(): Int = when (val p = position) {
    null -> 0
    is Int -> p
    else -> p.toString().toIntOrNull() ?: 0
}
