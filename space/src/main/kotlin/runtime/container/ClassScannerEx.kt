package runtime.container

/**
 * The subtypes of [type] and, in turn, the subtypes of each of them, each once.
 */
fun <T> ClassScanner.scanSubtypesRecursive(type: Class<T>): Set<Class<out T>> {
    val result = LinkedHashSet<Class<out T>>()
    val queue = ArrayDeque<Class<out T>>(scanSubtypes(type))
    while (queue.isNotEmpty()) {
        val next = queue.removeFirst()
        // Only new classes are expanded, so a type reached twice is scanned once and cycles end.
        if (result.add(next)) queue.addAll(scanSubtypes(next))
    }
    return result
}
