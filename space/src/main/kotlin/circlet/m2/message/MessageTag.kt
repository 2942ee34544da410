package circlet.m2.message

/**
 * A tag shown on a chat message: to-do, pinned, saved, ...; [type] tells its kind.
 */
interface MessageTag {
    val type: ChatMessageTagType
}
