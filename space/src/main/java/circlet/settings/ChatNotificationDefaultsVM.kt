/*
 * Backs the chat notification defaults screen. It derives one section per visible notification
 * scheme group, tracks which sections are expanded, and writes edits through the workspace profile
 * settings while reporting metrics events. Each group gets a contact set, created the first time
 * sections is derived and cached by group id, which holds the contacts with custom notification
 * settings and their count. Changing defaults or email settings reloads that group's contacts.
 * Resetting a contact hides it locally at once and queues the group and contact pair for a batched
 * request.
 */
package circlet.settings

import circlet.client.api.ChatCustomNotificationContact
import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatNotificationLevel
import circlet.client.api.ChatSettings
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2
import circlet.client.api.SettingField
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.metrics.ChatsEvents
import circlet.gotoEverything.GotoItem
import circlet.m2.contacts.preview.ContactPreview
import circlet.m2.contacts.preview.RichStringItem
import circlet.platform.client.resolve
import circlet.platform.metrics.product.Metrics
import circlet.vm.BatchActionProcessor
import circlet.vm.ClientVMBase
import circlet.vm.async
import circlet.workspaces.Workspace
import kotlinx.coroutines.Deferred
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.RepeatableLoadingProperty
import runtime.reactive.SequentialLifetimes
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.unsafeGetOrNull

class ChatNotificationDefaultsVM internal constructor(
    vmCtx: VMCtx,
    workspace: Workspace,
    private val metrics: Metrics,
    private val scheme: Property<List<ChatNotificationSchemeCache.ChatNotificationSchemeVM>?>,
    private val initialExpandedSection: Property<String>
) : ClientVMBase(vmCtx, workspace, log) {
    companion object {
        /**
         * Returns at once with a Deferred; the view model is built inside the closure that
         * vmCtx.async runs.
         */
        fun viewModelAsync(
            vmCtx: VMCtx,
            workspace: Workspace,
            metrics: Metrics,
            initialExpandedSection: Property<String>
        ): Deferred<ChatNotificationDefaultsVM> {
            return vmCtx.async(
                block = ChatNotificationDefaultsVMCompanionViewModelAsyncClosure(
                    workspace,
                    vmCtx,
                    metrics,
                    initialExpandedSection
                )
            )
        }
    }

    /**
     * Entries are added by sections through getOrPut and are never removed here, so each group
     * keeps one set for the lifetime of the view model.
     */
    internal val customNotificationContacts = mutableMapOf<String, CustomNotificationContactSet>()

    private val expandedGroups = mutableProperty(emptyList<String>())

    init {
        // Each new value adds that section to the expanded list and never collapses another one;
        // null values are ignored, and the contains check keeps ids unique.
        initialExpandedSection.forEach(lifetime) { screenSection ->
            if (screenSection != null) {
                if (!expandedGroups.value.contains(screenSection)) {
                    expandedGroups.value = expandedGroups.value + screenSection
                }
            }
        }
    }

    /**
     * Collects (groupId, contactId) pairs and hands them over in batches after a 5000 ms timeout;
     * the batch handler runs through withApiFlag for the ChatGroupNotifications flag.
     */
    private val resetNotificationProcessor: BatchActionProcessor<Pair<String, String>> = BatchActionProcessor(
        lifetime,
        timeoutMs = 5000,
        vmCtx = nestedVmCtx()
    ) { batch ->
        apiVersionsVm.withApiFlag(
            M2.Flags.ChatGroupNotifications,
            ChatNotificationDefaultsVMResetNotificationProcessorClosure1x1(this@ChatNotificationDefaultsVM, batch)
        )
    }

    /**
     * Per-group counts are loaded once, and only when the ChatGroupNotifications flag is granted.
     */
    private val customNotificationContactCounts = load {
        apiVersionsVm.ifApiFlagGranted(
            M2.Flags.ChatGroupNotifications,
            ChatNotificationDefaultsVMCustomNotificationContactCountsClosure1x1(this@ChatNotificationDefaultsVM)
        )
    }

    private val profileSettingsVM get() = workspace.profileSettings
    private val apiVersionsVm get() = workspace.apiVersionsVm
    private val schemeHolder get() = workspace.chatVm.notificationScheme

    /**
     * Re-derives whenever the scheme or the expanded list changes; hidden groups are dropped, so
     * they never appear here or in section lookups.
     */
    val sections = derived {
        val scheme = scheme.live ?: emptyList()
        val expandedGroups = expandedGroups.live
        scheme.filter { !it.hidden }.map { group ->
            val contacts = customNotificationContacts.getOrPut(group.groupId) {
                CustomNotificationContactSet(
                    group.groupId,
                    profileSettingsVM.getProperty(group.notificationDefaultsSetting),
                    customNotificationContactCounts.value.unsafeGetOrNull()?.get(group.groupId) ?: 0
                )
            }
            // canResetToDefault is true when the stored defaults differ from the setting's
            // built-in defaults, or when the email setting's default differs from emailsEnabled.
            NotificationDefaultsSection(
                group,
                expanded = expandedGroups.contains(group.groupId),
                canResetToDefault = (
                    profileSettingsVM.getDefaults(group.notificationDefaultsSetting) != group.notificationDefaults
                ) || (
                        group.enableEmailNotificationSetting?.let { profileSettingsVM.getDefaults(it) } !=
                                group.emailsEnabled
                        ),
                customNotificationContacts = contacts.contacts.live,
                customNotificationContactCount = contacts.customNotificationContactCount.live
            )
        }
    }

    /**
     * Writes the new defaults, reports one metrics event at most, then reloads that group's custom
     * contacts.
     */
    val updateNotificationDefaults = action2<String, ChatGroupNotificationDefaults, Unit> { groupId, defaults ->
        val groupVM = section(groupId)
        val oldDefaults = groupVM.group.notificationDefaults
        // Remembers the level to return to after unmuting. For example, going from AllMessages to
        // Mute stores restoreLevel AllMessages; an already muted group keeps its old restoreLevel,
        // so repeated mutes do not lose it.
        val newRestore = if (oldDefaults.level != ChatNotificationLevel.Mute) {
            oldDefaults.level
        } else {
            oldDefaults.restoreLevel
        }
        profileSettingsVM.alterSetting(
            groupVM.group.notificationDefaultsSetting,
            defaults.copy(restoreLevel = newRestore)
        )

        // A change to thread subscription takes priority; a level change in the same update is
        // then not reported.
        if (oldDefaults.subscribeToAllThreads != defaults.subscribeToAllThreads &&
            groupVM.group.supportsSubscribeToAllThreads
        ) {
            metrics.event(ChatsEvents.DefaultSubscriptionToAllThreadsEnabled) {
                it.set(notificationGroup, groupVM.group.groupId)
                it.set(enabled, defaults.subscribeToAllThreads!!)
            }
        } else if (oldDefaults.level != defaults.level) {
            // Between two non-mute levels, an event is sent only if one side is AllMessages, e.g.
            // AllMessages to another level reports enabled = false.
            if (oldDefaults.level != ChatNotificationLevel.Mute && defaults.level != ChatNotificationLevel.Mute) {
                if (oldDefaults.level == ChatNotificationLevel.AllMessages ||
                    defaults.level == ChatNotificationLevel.AllMessages
                ) {
                    metrics.event(ChatsEvents.DefaultNotificationsEnabled) {
                        it.set(notificationGroup, groupVM.group.groupId)
                        it.set(enabled, (defaults.level == ChatNotificationLevel.AllMessages))
                    }
                }
            } else {
                // Reached when exactly one side is Mute, since the levels differ; muted is true
                // when the new level is Mute.
                metrics.event(ChatsEvents.DefaultNotificationsMuted) {
                    it.set(notificationGroup, groupVM.group.groupId)
                    it.set(muted, (defaults.level == ChatNotificationLevel.Mute))
                }
            }
        }

        // Re-runs the contact load for this group; does nothing if its set was never created.
        reload(groupId)
    }

    private val customNotificationContactReloadLifetimes = SequentialLifetimes(lifetime)
    val updateEmailSetting = action2<String, Boolean, Unit> { groupId, emailsEnabled ->
        if (groupId == "Mentions") {
            profileSettingsVM.alterSetting(ChatSettings.mentionEmails, emailsEnabled)
        } else {
            val groupVM = section(groupId)
            val setting = groupVM.group.enableEmailNotificationSetting
                ?: error("Enabling email notification is not supported")
            profileSettingsVM.alterSetting(setting, emailsEnabled)

            metrics.event(ChatsEvents.DefaultNotificationsEnabled) {
                it.set(notificationGroup, groupVM.group.groupId)
                it.set(enabled, emailsEnabled)
            }
            reload(groupId)
        }
    }
    /**
     * Only writes the setting; unlike the other updates it sends no metrics and triggers no
     * reload.
     */
    val updateNotifyAboutThreadsSetting = action2<String, Boolean, Unit> { groupId, notifyAboutAllThreads ->
        val groupVM = section(groupId)
        val notificationSetting = groupVM.group.notifyAboutThreadsSetting
            ?: error("Enabling notifications for all threads is not supported")
        profileSettingsVM.alterSetting(notificationSetting, notifyAboutAllThreads)
    }

    val emailNotificationGroups = derived {
        // Includes only the sections that have an email setting, plus a synthetic Mentions entry
        // that matches the special case in updateEmailSetting. Each enabled flag is read live, so
        // a settings change re-derives the list.
        val groups = (sections.live.filter { it.group.enableEmailNotificationSetting != null }.map {
            Triple(it.group.enableEmailNotificationSetting!!, it.group.groupName, it.group.groupId)
        } + Triple(ChatSettings.mentionEmails, "Mentions", "Mentions")).map {
            val (setting, name, groupId) = it
            EmailNotificationGroup(setting, name, groupId, profileSettingsVM.getProperty(setting).live)
        }
        val comparator =
            ChatNotificationDefaultsVMEmailNotificationGroupsLambdaInlinedCompareByDescendingClosure12x1()
        // The result is ordered by the comparator chain built above.
        groups.sortedWith(ChatNotificationDefaultsVMEmailNotificationGroupsLambdaInlinedThenByClosure12x1(comparator))
    }

    /**
     * Flips the group id in or out of the expanded list; collapsing also empties that group's
     * contacts through the expanded check in contacts.
     */
    fun toggleSection(groupId: String) {
        if (expandedGroups.value.contains(groupId)) {
            expandedGroups.value = expandedGroups.value - groupId
        } else {
            expandedGroups.value = expandedGroups.value + groupId
        }
    }

    /**
     * Throws for unknown or hidden group ids, because it only searches the current derived
     * sections.
     */
    private fun section(groupId: String) =
        sections.value.find { it.group.groupId == groupId } ?: error("Section $groupId not found")

    private fun reload(groupId: String) {
        customNotificationContacts[groupId]?.reload()
    }

    /**
     * Hides the contact first so the UI updates at once, then records the reset and queues the
     * server request. A second call for the same contact returns early, because remove no longer
     * finds it among the filtered contacts and returns null.
     */
    fun resetNotificationSettings(groupId: String, contactId: String) {
        val contact = customNotificationContacts[groupId]?.remove(contactId) ?: return
        val groupVM = section(groupId)
        metrics.event(ChatsEvents.NotificationSettingsReset) {
            it.set(notificationGroup, groupVM.group.groupId)
            it.set(from, ChatsEvents.NotificationSettingsResetOrigin.GROUP_NOTIFICATIONS.value)
            it.set(channelTypePrefix, contact.channelType)
        }
        resetNotificationProcessor.process(groupId to contactId)
    }

    data class NotificationDefaultsSection(
        val group: ChatNotificationSchemeCache.ChatNotificationSchemeVM,
        val canResetToDefault: Boolean,
        val expanded: Boolean,
        val customNotificationContacts: LoadingValue<List<ChatCustomNotificationContactVM>>,
        val customNotificationContactCount: Int
    )

    /**
     * Holds one group's contacts with custom notification settings, loaded on demand, together
     * with local removals and a running count.
     */
    internal inner class CustomNotificationContactSet(
        internal val groupId: String,
        private val defaults: Property<ChatGroupNotificationDefaults>,
        initialCustomNotificationContactCount: Int
    ) {
        /**
         * Ids hidden after a reset. Nothing here clears them, so a reload keeps them hidden.
         */
        internal val removedContacts = mutableProperty(setOf<String>())

        val customNotificationContactCount = mutableProperty(initialCustomNotificationContactCount)

        /**
         * Lazy, so the first access starts the load. Collapsed groups return before that access,
         * which means their contacts are not fetched until the group is expanded.
         */
        private val customNotificationsContacts: RepeatableLoadingProperty<List<ChatCustomNotificationContact>> by lazy(
            ChatNotificationDefaultsVMCustomNotificationContactSetSpecialInlinedLazyVMClosure(
                this@ChatNotificationDefaultsVM,
                this
            )
        )
        /**
         * Recomputes on changes to removals, expansion or loaded data; a collapsed group yields an
         * empty list rather than a loading state.
         */
        val contacts: LifetimedLoadingProperty<List<ChatCustomNotificationContactVM>> = derivedLoading {
            val removedContacts = removedContacts.live
            if (!expandedGroups.live.contains(groupId)) return@derivedLoading emptyList()
            val contactsRefResolver = client.arena
            val service = ContactInfoContext(contactsRefResolver, workspace.meID, false)
            val loadedContacts = customNotificationsContacts.lastLoaded.liveLoaded
            loadedContacts
                .filter { customNotificationContact -> customNotificationContact.contact.id !in removedContacts }
                .map { contact ->
                    val contactRecord = contact.contact.resolve()
                    ChatCustomNotificationContactVM(
                        contact = contactRecord,
                        contactName = ContactPreview.fromContactRecord(contactRecord, service, false).firstLine,
                        item = contactRecord.asSelectItem(client, workspace.meID)
                    )
                }
        }

        /**
         * Looks only in the currently shown contacts, so it returns null if the group is
         * collapsed, the data is not loaded, or the contact was already removed.
         */
        fun remove(contactId: String): ChatContactRecord? {
            val contact = contacts.value.unsafeGetOrNull()?.find { it.contact.id == contactId }?.contact
            if (contactId !in removedContacts.value && contact != null) {
                removedContacts.value = removedContacts.value + contactId
                // Decrements the count without going below zero; e.g. with a count of 0 and three
                // contacts shown, removing one leaves it at 0.
                if (customNotificationContactCount.value > 0) {
                    customNotificationContactCount.value--
                }
            }
            return contact
        }

        /**
         * Repeats the load with the same source; removals and the count are left unchanged.
         */
        fun reload() {
            customNotificationsContacts.repeat()
        }
    }

    /**
     * One row in an expanded group: the resolved contact, its display name and an item for
     * selection lists.
     */
    class ChatCustomNotificationContactVM(
        val contact: ChatContactRecord,
        val contactName: List<RichStringItem>,
        val item: GotoItem
    )

    /**
     * One email toggle; enabled is the setting's value when the list was derived.
     */
    class EmailNotificationGroup(
        val setting: SettingField<Boolean>,
        val name: String,
        val groupId: String,
        val enabled: Boolean
    )
}
