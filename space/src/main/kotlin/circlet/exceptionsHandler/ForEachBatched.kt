package circlet.exceptionsHandler

/**
 * Calls [action] with the elements in batches of at most [maxSize], in their order.
 */
internal inline fun <T> List<T>.forEachBatched(maxSize: Int, action: (List<T>) -> Unit) {
    // chunked throws for a maxSize of zero or less; the last batch may be shorter.
    chunked(maxSize).forEach(action)
}
