package circlet.completion.emojis

/**
 * What the emoji picker shows: the emoji [version], the number of emojis of each category in
 * picker order, the skin tone variation set of each emoji that has one (an index of
 * [variationSets]), each set's variations (indexes of [variationShortNames]) and the variations'
 * short names.
 */
class EmojiPickerInfo(
    val version: String,
    val emojiCategoryCount: Map<String, Int>,
    val emojiToVariationSet: Map<String, Int>,
    val variationSets: List<List<Int>>,
    val variationShortNames: List<String>
)
