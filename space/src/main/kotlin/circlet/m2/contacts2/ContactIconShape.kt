package circlet.m2.contacts2

/**
 * The shape of a decoration icon on a contact's row.
 */
enum class ContactIconShape
