/*
 * Pairs a date string with the chat color it is shown in.
 */
package circlet.m2.contacts2

internal data class ContactPresentationDate(
    val date: String,
    val color: CommonChatColor
) : ContactPresentationDetails
