/*
 * Applies a group reorder locally as an optimistic arena update, then sends it through the API.
 */
package circlet.m2.contacts2

import circlet.client.M2Ex
import circlet.client.api.chat.ChatContactsGroupOrderRecord
import circlet.client.api.impl.m2
import circlet.platform.api.ARecord
import circlet.platform.client.ClientArena

suspend fun ContactGroupsVm.reorderGroupsWithoutHome(nextOrderedIds: List<String>) {
    (client.arena.lookupArena(groupOrderArenaId, true, "ContactListVm") as ClientArena).applyOptimisticUpdate(ChatContactsGroupOrderRecord(groupOrderArenaId, nextOrderedIds) as ARecord)
    // Called second, so the new order shows before this suspending call finishes.
    M2Ex(client.api.m2()).reorderGroups(nextOrderedIds)
}
