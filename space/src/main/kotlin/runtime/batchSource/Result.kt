package runtime.batchSource

/**
 * The answer of a read: the item, or null when there is none (yet).
 */
class Result<out T>(val result: T?)
