package circlet.m2.contacts2

/**
 * The text size of a line of a contact's row.
 */
enum class ContactTextSize
