/*
 * Holds one chat contact record together with the flags, avatar and text lines needed to draw it
 * as a list entry. The secondary constructor fills key, channel type and pinned state from the
 * record, so these three always match the record it was built from.
 */
package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord

internal data class ContactPresentation(
    val contact: ChatContactRecord,

    val key: String,
    val channelType: String,
    val pinned: Boolean,
    val extended: Boolean,
    val compact: Boolean,
    val thread: Boolean,
    val autoHeight: Boolean,
    val current: Boolean,
    val hasPinnedParent: Boolean,
    val avatar: ContactAvatarPresentation?,
    val lines: List<ContactPresentationLine>,
    val faded: Boolean
) {
    /**
     * Callers pass only the record and display options, and key, channelType and pinned are copied
     * from the contact rather than given separately.
     */
    constructor(
        contact: ChatContactRecord,
        extended: Boolean,
        compact: Boolean,
        thread: Boolean,
        autoHeight: Boolean,
        current: Boolean,
        hasPinnedParent: Boolean,
        avatar: ContactAvatarPresentation?,
        lines: List<ContactPresentationLine>,
        faded: Boolean
    ) : this(
        contact,
        contact.key,
        contact.channelType,
        contact.pinned,
        extended,
        compact,
        thread,
        autoHeight,
        current,
        hasPinnedParent,
        avatar,
        lines,
        faded
    )
}
