package circlet.m2.contacts2

/**
 * The text size of a line of a contact's row.
 */
enum class ContactTextSize {
    /** Smaller than the row's own text (a channel's extra line). */
    Small
}
