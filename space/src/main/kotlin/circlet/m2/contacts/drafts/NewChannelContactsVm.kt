package circlet.m2.contacts.drafts

import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.chatContactsArena
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * The contacts of conversations opened before their channels exist, one per contact key for as long as [lifetime]
 * lasts, so a conversation opened again goes on with the same contact.
 */
class NewChannelContactsVm(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    private val me: String
) : Lifetimed {
    private val contacts = mutableMapOf<String, NewChannelContact>()

    init {
        lifetime.add { contacts.clear() }
    }

    suspend fun newContact(contact: ChatContactRecord): NewChannelContact {
        contacts[contact.key]?.let { return it }
        val arena = client.chatContactsArena(me, "newChannelContact")
        return contacts.getOrPut(contact.key) {
            NewChannelContact(contact, ContactInfoContext(client.arena, me), arena, null)
        }
    }
}
