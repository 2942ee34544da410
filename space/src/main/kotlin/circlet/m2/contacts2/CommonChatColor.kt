package circlet.m2.contacts2

/**
 * The colours the details of a contact's row are drawn in.
 */
enum class CommonChatColor {
    Primary,
    Secondary,
    /** What asks for attention: unread messages, mentions. */
    Accent,
    /** A member who is not available. */
    Warning
}
