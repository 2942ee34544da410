package circlet.common.mentions

/**
 * A text with the ranges in it where mentions are not looked for (links, code); null ranges mean none are excluded.
 */
class TextWithExcludedBlocks(val text: String, val excludedBlocks: List<IntRange>?) {
    /**
     * Runs [f] on each non-empty part of the text outside the excluded ranges, in order.
     */
    suspend fun resolve(f: suspend (String) -> Unit) {
        var start = 0
        // Blocks are sorted by their start, so the parts come out in text order whatever order the
        // blocks were given in.
        for (block in excludedBlocks.orEmpty().sortedBy { it.first }) {
            if (start < block.first && block.first < text.length) {
                f(text.substring(start, block.first))
            }
            // maxOf keeps a block inside an earlier one from moving start back: blocks 2..9 then
            // 4..5 leave start at 10.
            start = maxOf(start, block.last + 1)
        }
        if (start < text.length) {
            f(text.substring(start))
        }
    }
}
