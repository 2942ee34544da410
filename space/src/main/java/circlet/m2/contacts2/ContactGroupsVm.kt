/*
 * Builds the current user's chat contact groups, orders them, and keeps them up to date. An init
 * coroutine waits for the contact-groups arena to be ready. It then rebuilds groupById from the
 * arena's records each time the hide-resolved settings change, and afterwards merges single group
 * updates into that map. The derived properties stay null until loading finishes and the settings
 * are ready. They then take out the home group "0", sort the rest by default, apply the saved
 * custom order and put home first. A drag in the UI sends the new id list to
 * reorderGroupsWithoutHome.
 */
package circlet.m2.contacts2

import circlet.client.M2Ex
import circlet.client.api.chat.ChatContactsGroupOrderArena
import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.client.api.chat.ChatHideResolvedContactsSetting
import circlet.client.api.chat.M2UnreadStatus
import circlet.client.api.impl.m2
import circlet.m2.chatContactGroupsArena
import circlet.platform.api.id
import circlet.platform.client.KCircletClient
import circlet.platform.client.records
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.reactive.Property
import runtime.reactive.awaitTrue
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.Ui
import libraries.priratia.KLoggers

private val log = KLoggers.logger("ContactGroupsVm")

class ContactGroupsVm(
    override val lifetime: Lifetime,
    internal val client: KCircletClient,
    private val me: String,
    private val hideResolvedContactsSettings: Property<HideResolvedContactsSettings>
) : Lifetimed {

    internal val groupOrderArenaId: String = id(ChatContactsGroupOrderArena, me)

    // Set only after the arena is ready and the settings subscription is registered; it gates
    // groupSet and the merging of live updates.
    private val allGroupsLoaded = mutableProperty(false)
    private val groupById = mutableProperty(emptyMap<String, ContactGroup>())

    private fun createGroup(
        groupRecord: ChatContactsGroupRecord,
        groups: Map<String, ContactGroup>,
        hideResolvedContactsSetting: List<ChatHideResolvedContactsSetting>
    ): ContactGroup {
        val types = groupRecord.types?.toSet()
        // Only the first setting entry whose groupId matches is used; with no match, no channel
        // types are hidden for this group.
        val hideResolvedOnForGroup = hideResolvedContactsSetting.firstOrNull { it.groupId == groupRecord.id }
        val hiddenResolvedChannelTypes = hideResolvedOnForGroup?.channelTypes?.toSet() ?: emptySet()
        // The home filter depends on every other group, so home must be built last. With records
        // A, 0, B, the init loop builds A and B first, and home then gets the filters of {A, B}.
        val filter: ContactFilter = if (groupRecord.id == "0") {
            val allGroupFilters = groups.filterKeys { it != "0" }.values.toSet()
            createHomeFilter(types, allGroupFilters, hiddenResolvedChannelTypes)
        } else {
            createTypesFilter(types, hiddenResolvedChannelTypes)
        }
        return ContactGroup(groupRecord.id, filter, groupRecord)
    }

    // Parsed contact groups
    val groupSet = derived<Set<ContactGroup>?> {
        // Yields null rather than a partial set while loading or while the settings aren't ready,
        // so every list derived from it stays null too.
        if (getLive(allGroupsLoaded) && getLive(hideResolvedContactsSettings).ready) {
            val contactGroups = getLive(groupById).values.toSet()
            if (log.isTraceEnabled) {
                val msgStr = "Contact groups:\n" + contactGroups.joinToString(",\n") { g -> "${g.name} -> ${g.filter}" }
                log.trace(msgStr)
            }
            contactGroups
        } else {
            null
        }
    }

    private val groupsSortedByDefault: Property<List<ContactGroup>?> = derived {
        getLive(groupSet)?.filter { it.id != "0" }
            ?.sortedWith(ContactGroupsVmGroupsSortedByDefaultComparator())
    }

    internal val groupCustomOrder = mutableProperty<List<String>?>(null)

    // Example: the default order is [A, B, C] and the saved order is [C, X, A]. C and A are taken
    // in that order, X is logged as missing, and B is appended, giving [C, A, B]. With no saved
    // order, the default order is returned.
    private val orderedGroupsWithoutHome = derived<List<ContactGroup>?> {
        val groups = getLive(groupsSortedByDefault) ?: return@derived null
        val order = getLive(groupCustomOrder) ?: return@derived groups
        // Removing from this map both looks a group up and marks it as used, so an id repeated in
        // the saved order finds nothing the second time and is treated as missing.
        val groupsById = groups.associateBy { it.id }.toMutableMap()
        var wasContactGroupMissing = false
        val orderedGroups = order.mapNotNull { id ->
            groupsById.remove(id).also { group ->
                if (group == null) {
                    wasContactGroupMissing = true
                    if (log.isDebugEnabled) log.debug("Group with id $id not found while sorting chat contact groups by order saved in DB.")
                }
            }
        }
        if (wasContactGroupMissing) {
            if (log.isDebugEnabled) log.debug("Saved group order: $order")
            if (log.isDebugEnabled) log.debug("Default group order: $groups")
        }
        if (groupsById.isNotEmpty()) {
            if (log.isDebugEnabled) log.debug("These groups weren't included in order that is saved in DB: ${groupsById.values}")
        }
        // Groups that are saved in order will go first, then other groups will keep the default order and be appended to the end.
        (orderedGroups + groupsById.values)
    }

    val groups = derived<List<ContactGroup>?> {
        // Read straight from groupById, because the list it is joined to has home taken out; if
        // there is no "0" group, the result is just the ordered list.
        val homeGroup = listOfNotNull(getLive(groupById)["0"])
        val orderedGroups = getLive(orderedGroupsWithoutHome) ?: return@derived null
        homeGroup + orderedGroups
    }

    // The callback's indices refer to the displayedGroups captured in this evaluation. Example:
    // moving from 0 to 2 in [A, B, C] removes A, leaving [B, C], then inserts it at index 2,
    // giving [B, C, A].
    val groupsWithoutHomeToReorder = derived<Pair<List<ContactGroup>, (fromIndex: Int, toIndex: Int) -> Unit>?> {
        val displayedGroups = getLive(orderedGroupsWithoutHome) ?: return@derived null
        val reorderFun: (fromIndex: Int, toIndex: Int) -> Unit = { fromIndex, toIndex ->
            val newOrderedGroups = displayedGroups.toMutableList()
            val movedElement = newOrderedGroups.removeAt(fromIndex)
            newOrderedGroups.add(toIndex, movedElement)
            val newOrderedGroupIds = newOrderedGroups.map { it.id }
            this@derived.launch(Ui) {
                this@ContactGroupsVm.reorderGroupsWithoutHome(newOrderedGroupIds)
            }
        }
        displayedGroups to reorderFun
    }

    // Id of the selected group; it starts at the home group "0".
    val current = mutableProperty("0")

    init {
        launch(Ui) {
            val chatContactGroupsArena = client.chatContactGroupsArena(me, "ContactGroupsVm")
            chatContactGroupsArena.updates.forEach(lifetime) { group ->
                if (allGroupsLoaded.value) {
                    // Updates that arrive before the first full build are dropped, since that
                    // build reads all records anyway; an updated home group gets its filter from
                    // whatever other groups the map holds now.
                    val newGroup = createGroup(group as ChatContactsGroupRecord, groupById.value, hideResolvedContactsSettings.value.hideResolvedContacts)
                    groupById.value = groupById.value + (newGroup.id to newGroup)
                }
            }
            chatContactGroupsArena.ready.awaitTrue(lifetime)

            hideResolvedContactsSettings.forEach(lifetime) { hideOpt ->
                val groups = LinkedHashMap<String, ContactGroup>()
                // The records are split so that the home group is created after all the others;
                // see createGroup.
                val (homeGroupRecords, otherGroupRecords) = chatContactGroupsArena.records<ChatContactsGroupRecord>(false).partition { it.id == "0" }
                for (groupRecord in otherGroupRecords) {
                    val group = createGroup(groupRecord, groups, hideOpt.hideResolvedContacts)
                    groups[group.id] = group
                }
                for (groupRecord in homeGroupRecords) {
                    val group = createGroup(groupRecord, groups, hideOpt.hideResolvedContacts)
                    groups[group.id] = group
                }
                // Replaces the whole map, so single updates merged earlier are superseded by the
                // arena's current records.
                groupById.value = groups
            }
            allGroupsLoaded.value = true
        }

        launch(Ui) {
            syncGroupCustomOrder()
        }
    }

    suspend fun readGroup(group: ChatContactsGroupRecord) {
        val arena = client.chatContactGroupsArena(me, "ContactGroupsVm")
        if (arena.ready.value) {
            // When the arena is ready, the group is marked read locally (not unread, count 0)
            // before the server call, so the UI updates at once; the server call is made either
            // way.
            arena.applyOptimisticUpdate(group.copy(unreadStatus = M2UnreadStatus(me, false, 0)))
        }
        M2Ex(client.api.m2()).readGroup(group.id)
    }
}
