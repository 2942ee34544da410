package circlet.m2.contacts2

/**
 * The shape of a decoration icon on a contact's row.
 */
enum class ContactIconShape {
    /** The contact's chat is archived or deleted. */
    Archived,
    /** The contact's notifications are muted. */
    Muted,
    /** A message of the contact's chat waits to be sent. */
    Postponed,
    /** The member's status (away, on vacation, ...). */
    Status
}
