/*
 * Finds a contact by key by running the view model's resolvers concurrently on the ui context and
 * keeping the first non-null record, which is applied to the arena as an optimistic update before
 * being returned if it is temporary.
 */
package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.isTemporary
import circlet.platform.client.ClientArena

import runtime.ui

internal class SelectedContactVmFindContactByKeyResultFindCachedClosure2x1(
    private val selectedContactVm: SelectedContactVm,
    private val contactArena: ClientArena,
    private val key: String
) : suspend () -> ChatContactRecord? {

    override suspend fun invoke(): ChatContactRecord? {
        val contact = selectedContactVm.contactResolvers.mapFirstNotNullAsync(
            ui
        ) { it.findByKey(key) }

        // temporary records are registered in the arena as optimistic updates
        if (contact != null && contact.isTemporary) {
            contactArena.applyOptimisticUpdate(contact)
        }
        return contact
    }
}
