package circlet.common.mentions

/**
 * A text with the blocks of it where no mention is looked for (code, quotes...: inclusive ranges of [text]).
 */
data class TextWithExcludedBlocks(
    val text: String,
    val excludedBlocks: List<IntRange>?
) {
    /**
     * The parts of [text] between the excluded blocks, in order; the whole text when nothing is excluded.
     */
    fun includedParts(): List<String> {
        val blocks = excludedBlocks?.sortedBy { it.first } ?: return listOf(text)
        val parts = mutableListOf<String>()
        var start = 0
        for (block in blocks) {
            if (start < block.first && block.first < text.length) parts.add(text.substring(start, block.first))
            start = maxOf(start, block.last + 1)
        }
        if (start < text.length) parts.add(text.substring(start))
        return parts
    }

    /**
     * Runs [block] on each part of the text outside the excluded blocks.
     */
    suspend fun resolve(block: suspend (String) -> Unit) {
        includedParts().forEach { block(it) }
    }
}
