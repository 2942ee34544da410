package circlet.client.api.chat

/**
 * Whether a contacts' group is repeated on the home list.
 */
enum class ChatContactsGroupDuplicateInHome {
    /** The group's contacts with unread messages are also listed at home. */
    UnreadMessages,

    /** The group's contacts with unread mentions are also listed at home. */
    UnreadMentions
}
