package circlet.completion.emojis

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val log: KLogger = KLoggers.logger { "chat/EmojisCache" }

/**
 * Negative skin tone means no variation; the emoji is returned unchanged.
 */
fun EmojiPickerInfo.decorate(emoji: String, skinTone: Int): String {
    if (skinTone < 0) {
        return emoji
    }
    val variations = emojiToVariationSet[emoji]
        ?: return emoji
    // Appends the tone suffix only when this emoji's variation set includes that tone.
    if (variationSets[variations].contains(skinTone)) {
        return "$emoji::${variationShortNames[skinTone]}"
    }
    return emoji
}
