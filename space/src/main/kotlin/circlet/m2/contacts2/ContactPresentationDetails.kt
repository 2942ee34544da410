package circlet.m2.contacts2

/**
 * A detail shown on a line of a contact's row: text, a date, member avatars or an icon.
 */
interface ContactPresentationDetails
