package circlet.persistence

/**
 * A block that the list's meta names is missing from persistence or cannot be read.
 */
class BlockNotFoundException(val blockId: String) : Exception("Block $blockId is not found")
