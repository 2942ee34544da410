package circlet.m2.channel

/**
 * A draft as the contact list shows it: the contact it belongs to, its channel when there is one, its
 * text and when it was last edited.
 */
data class DraftInContactList(
    val contactKey: String,
    val channelId: String?,
    val draftText: String,
    val time: Long
)
