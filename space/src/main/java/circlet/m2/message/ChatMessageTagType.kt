package circlet.m2.message

/**
 * Kinds of tag a chat message can carry.
 */
enum class ChatMessageTagType {
    /**
     * Tag for app message.
     */
    AppTag,
    /**
     * Tag for external user messages.
     */
    ExternalUserTag,
    /**
     * Tag for pinned message.
     */
    PinnedMessageTag,
    /**
     * Tag for todo message.
     */
    TodoTag,
    /**
     * Tag for saved message.
     */
    SavedMessageTag,
    /**
     * Tag for resolvable message.
     */
    ResolvableTag,
    /**
     * Tag for issue message.
     */
    IssueTag,

    /**
     * Tag for external issue message.
     */
    ExternalIssueTag,

    /**
     * Tag carrying the message id.
     */
    MessageIdTag
}
