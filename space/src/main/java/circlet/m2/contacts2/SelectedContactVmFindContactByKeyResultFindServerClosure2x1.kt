/*
 * Looks a contact up on the server: the m2 channel API maps the key to a channel, and a reference
 * built from that channel's id inside the current user's contacts arena is resolved or fetched.
 * The result is null when no channel matches the key.
 */
package circlet.m2.contacts2

import circlet.client.M2Ex
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.client.api.impl.m2
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.resolveOrFetchOrNull

internal class SelectedContactVmFindContactByKeyResultFindServerClosure2x1(
    private val selectedContactVm: SelectedContactVm,
    private val key: String
) : suspend () -> ChatContactRecord? {

    override suspend fun invoke(): ChatContactRecord? {
        val client = selectedContactVm.client
        val channel = M2Ex(client.api.m2()).channel(key) ?: return null
        val ref = Ref<ChatContactRecord>(channel.id, ChatContactsArena.id(selectedContactVm.me), selectedContactVm.client.arena)
        return ref.resolveOrFetchOrNull()
    }
}
