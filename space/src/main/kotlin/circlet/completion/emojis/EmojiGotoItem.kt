package circlet.completion.emojis

import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemDetails
import runtime.batchSource.SectionModel

/**
 * What the go-to item of an [emoji] (its name, e.g. `smile` or `wave::skin-tone-2`) stands for.
 */
class EmojiDetails(val emoji: String) : GotoItemDetails

/**
 * The go-to item of an [emoji]: keyed by its name and shown as typed (`:name:`).
 */
fun gotoItem(emoji: String, weight: Int, section: SectionModel?): GotoItem =
    GotoItem(
        key = emoji,
        weight = weight,
        name = ":$emoji:",
        details = EmojiDetails(emoji),
        section = section
    )
