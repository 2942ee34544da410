package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The emoji picker's data the emojis service sends: its emoji version, the number of emojis of each
 * category and the skin tone variations of the emojis that have them.
 */
@ApiSerializable
class EmojisMetaDTO(
    val version: String,
    val emojiCategoryCount: List<EmojiCategoryCountDTO>,
    val emojiVariationSet: List<EmojiVariationDTO>,
    val variationSets: List<List<Int>>,
    val variationShortNames: List<String>
)
