package circlet.m2

/**
 * An emoji reaction as shown: the [emoji], how many gave it, its place among the item's reactions and whether the
 * current member is one of them.
 */
data class EmojiReactionVM(val emoji: String, val count: Int, val order: Long, val meReacted: Boolean)
