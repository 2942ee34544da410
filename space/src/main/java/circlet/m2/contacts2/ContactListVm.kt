/*
 * Holds the state of a chat contact list for one workspace. Chat settings are fetched on the UI
 * dispatcher and drive the collapse, label and hide-resolved properties. Groups, per-group reader
 * lists and the inbox are built lazily through closure classes on first access. The caches and the
 * mute provider are created once per instance and tied to its lifetime. Pinning runs under a
 * mutex: it applies an optimistic update to the contacts arena, then calls the API, and reverts
 * the update if the call throws.
 */
package circlet.m2.contacts2

import circlet.client.M2Ex
import circlet.client.api.CollapseContacts
import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatSettingsArena
import circlet.client.api.impl.m2
import circlet.common.permissions.AppFeatureFlag
import circlet.m2.chatContactsArena
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.ClientType
import circlet.platform.api.oauth.contains
import circlet.platform.client.KCircletClient
import circlet.platform.client.propertyFetch
import circlet.platform.client.resolve
import circlet.vm.toLoadingProperty
import circlet.workspaces.Workspace
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.markAsLazy
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.mapTo
import runtime.reactive.mutableProperty
import runtime.reactive.property

class ContactListVm(
    override val lifetime: Lifetime,
    val workspace: Workspace,
    internal val openedContact: Property<ContactState> = property(ContactState.empty()),
) : Lifetimed {

    val client: KCircletClient inline get() = workspace.client
    val me: String inline get() = workspace.meID
    val featureFlags: FeatureFlagsVm inline get() = workspace.featureFlags
    val collapseContacts: MutableProperty<CollapseContacts> = mutableProperty<CollapseContacts>(CollapseContacts.None)
    val hideLabels: MutableProperty<Boolean> = mutableProperty(true)
    val hideResolvedContactsSettings: MutableProperty<HideResolvedContactsSettings> =
        mutableProperty<HideResolvedContactsSettings>(HideResolvedContactsSettings())

    init {
        lifetime.launch(Ui) {
            // The fetched settings property feeds three subscriptions below, and each one stops
            // when the lifetime ends.
            ChatSettingsArena.ref(client.arena).propertyFetch().let { settings ->
                mapTo(settings, collapseContacts) {
                    // collapseAll is nullable, so only an explicit true selects All, and it wins
                    // over collapsePinned; for example, collapseAll = null with collapsePinned =
                    // true gives Pinned.
                    when {
                        it.collapseAll == true -> CollapseContacts.All
                        it.collapsePinned -> CollapseContacts.Pinned
                        else -> CollapseContacts.None
                    }
                }

                mapTo(settings, hideLabels) { it.hideTabLabels }

                // Each settings emission replaces the whole value with a new object whose second
                // argument is true.
                settings.forEach(lifetime) {
                    val hideResolvedContacts = when {
                        // Without HideResolvedContactsV2 support the list is empty, even if the
                        // settings carry entries.
                        client.features.contains(ClientSupportFlag.HideResolvedContactsV2) -> {
                            it.hideResolvedContacts2 ?: emptyList()
                        }
                        else -> emptyList()
                    }
                    hideResolvedContactsSettings.value =
                        HideResolvedContactsSettings(hideResolvedContacts, true)
                }
            }
        }
    }

    val groupsVm: ContactGroupsVm by lazy { markAsLazy(ContactListVmSpecialInlinedLazyVMClosure1x1(this)) }

    @Deprecated(
        "use groupsVm.groupSet directly and check it for null",
        ReplaceWith("groupsVm.groupSet")
    )
    val groups: Property<Set<ContactGroup>?> by lazy { markAsLazy(ContactListVmSpecialInlinedLazyVMClosure2x1(this)) }

    /**
     * Mobile clients load 15 contacts per batch; all other clients load 25.
     */
    internal val batchSize = if (workspace.client.clientType.mobile) 15 else 25

    internal val readerListCache = ReaderListCache()
    /**
     * The arena cache is scoped to this lifetime and to the current user's ID.
     */
    internal val arenaCache = ChatContactsArenaCache(lifetime, workspace.client, workspace.meID)

    internal val contactMuteProvider: LoadingProperty<ContactMuteProvider> =
        ContactMuteProvider.viewModelAsync(lifetime, workspace).toLoadingProperty(lifetime)

    internal var orderedTypes: List<String> = emptyList()

    internal var pinnedComparator = TypesComparator(emptyList(), workspace.client, workspace.meID)

    val itemsByGroups: Property<Map<String, ChannelReaderList>> by lazy { markAsLazy(ContactListVmSpecialInlinedLazyVMClosure3x1(this)) }

    /**
     * True only when the migration flag is enabled and its override flag is not; both are read
     * live, so the value follows flag changes.
     */
    val inboxEnabled: Property<Boolean> =
        derived { workspace.featureFlags.enabledFeatureFlags.live.contains(AppFeatureFlag.ChatToInboxMigration.name) && !workspace.featureFlags.enabledFeatureFlags.live.contains(AppFeatureFlag.ChatToInboxMigrationOverride.name) }
    val inbox: Property<ChannelReaderList> by lazy { markAsLazy(ContactListVmSpecialInlinedLazyVMClosure4x1(this)) }

    init {
        val canHaveLimitedChatTokenScope = when (workspace.client.clientType) {
            ClientType.IDE,
            ClientType.HttpApiPlayground,
            ClientType.Http -> true
            else -> false
        }

        // This check runs once, at construction, using the current inboxEnabled value, so a later
        // flag change neither starts nor stops reading inaccessible chats; IDE, HttpApiPlayground
        // and Http clients skip it.
        if (!canHaveLimitedChatTokenScope && !inboxEnabled.value) {
            readInaccessibleChats(this, workspace, derived { itemsByGroups.live.values.toList() })
        }
    }

    /**
     * Serializes pin calls so their optimistic updates and API calls do not interleave.
     */
    private val lock = Mutex()

    suspend fun pin(contact: ChatContactRecord) {
        lock.withLock {
            var contact = contact
            val newPinned = !contact.pinned
            val client = client
            // The contact may not have a channel yet; resolving it and copying in the channel id
            // makes the arena update and the API call target the same channel.
            val channel: M2ChannelRecord = contact.ensureChannelRecord(client).resolve()
            contact = contact.copy(id = channel.id)
            val arena = client.chatContactsArena(me, "pin")
            // The arena shows the new pinned state before the network call completes.
            arena.unsafeApplyOptimisticUpdate(mutableListOf(contact.copy(pinned = newPinned)))
            try {
                M2Ex(client.api.m2()).pin(contact.id, newPinned)
            } catch (ex: Throwable) {
                client.chatContactsArena(me, "pin")
                    .unsafeApplyOptimisticUpdate(mutableListOf(contact.copy(pinned = !newPinned)))
                throw ex
            }
        }
    }

    enum class PseudoContact { Mentions, Unreads }
}
