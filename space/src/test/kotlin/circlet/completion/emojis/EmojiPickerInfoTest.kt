package circlet.completion.emojis

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * With the bundled 13.0 picker data, an emoji takes a skin tone only where its variation set has
 * that tone; other emojis, and no tone, leave it as it is.
 */
class EmojiPickerInfoTest {
    /**
     * This maps each emoji to the index of the variation set that holds it.
     */
    private val info = EmojiPickerInfo(
        "13.0",
        EmojiData13.emojiCategoryCount,
        EmojiData13.emojiVariationSet.withIndex().flatMap { (index, emojis) -> emojis.map { it to index } }.toMap(),
        EmojiData13.variationSets,
        EmojiData13.variationShortNames
    )

    @Test
    fun `a skin tone goes only to emojis that have it`() {
        // Tone 0 gives skin-tone-2 and tone 4 gives skin-tone-6, an offset of two. Tones -1 and 7
        // lie outside the range and leave the name as it is.
        assertEquals("wave::skin-tone-2", info.decorate("wave", 0))
        assertEquals("+1::skin-tone-6", info.decorate("+1", 4))
        assertEquals("smile", info.decorate("smile", 0))
        assertEquals("wave", info.decorate("wave", -1))
        assertEquals("wave", info.decorate("wave", 7))
    }
}
