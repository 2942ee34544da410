package circlet.m2.message

/**
 * The tag of a message pinned in its channel.
 */
data object PinnedChannelItemTag : MessageTag {
    /**
     * A data object: one instance, so the tags of all pinned messages are equal.
     */
    override val type: ChatMessageTagType
        get() = ChatMessageTagType.PinnedMessageTag
}
