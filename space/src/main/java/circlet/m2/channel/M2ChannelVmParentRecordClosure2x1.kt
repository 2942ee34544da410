/*
 * Maps a contact record to a reactive property holding its parent contact record. The result is
 * NULL_PROPERTY when the record has no parent reference.
 */
package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts2.parentContact
import circlet.platform.client.property
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.NULL_PROPERTY

internal object M2ChannelVmParentRecordClosure2x1 : (Lifetimed, ChatContactRecord) -> Property<ChatContactRecord?> {
    override fun invoke(lifetimed: Lifetimed, record: ChatContactRecord): Property<ChatContactRecord?> {
        val parentRef = record.parentContact()
        // Returning NULL_PROPERTY keeps the result non-null, so callers can always subscribe even
        // when there is no parent.
        return parentRef?.let { parentRef.property() } ?: NULL_PROPERTY
    }

}
