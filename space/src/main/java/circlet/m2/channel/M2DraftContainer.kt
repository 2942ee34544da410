/*
 * Holds one contact's message draft and works out whether it should appear in the contact list,
 * based on the draft content and whether any registered channel view is active. Channel view
 * models register through initChannel, which ties their activity, channel id and input state to
 * this container for as long as both lifetimes last. reset starts a new empty draft with fresh
 * identifying fields, optimisticUpdate snapshots the current state, and saveOnServer posts such a
 * snapshot, first fetching a channel record id if none is known.
 */
package circlet.m2.channel

import circlet.client.M2Ex
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.m2.InputMode
import circlet.m2.contacts2.ensureChannelRecord
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.intersect
import libraries.io.random.Random
import libraries.priratia.KLoggers
import runtime.defaultTimeService
import runtime.reactive.MutableProperty
import runtime.reactive.combineLatest
import runtime.reactive.filter
import runtime.reactive.filterNotNull
import runtime.reactive.map
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

private val log = KLoggers.logger("M2DraftsVm")

class M2DraftContainer(
    val lifetime: Lifetime,
    val serverTime: ServerTime,
    var version: Long,
    var tag: String,
    val contactKey: String,
    channelId: String?,
    var local: Boolean,
    var time: Long,
    val draft: MutableProperty<MessageDraft?> = mutableProperty(null)
) {
    private val registrations = mutableListOf<M2ChannelVm>()
    val channelIsVisible = mutableProperty(false)
    // A value of 0 means hidden and any positive value means shown; visibleInContactList exposes
    // only whether it is positive.
    private val visibleInContactListState = mutableProperty(0)
    val visibleInContactList = with(lifetime) { visibleInContactListState.map { it > 0 } }
    init {
        lifetime.add { registrations.clear() }

        // visibleInContactList
        var previousDraftInContacts: Pair<String, List<MessageDraftAttachment>>? = null
        (channelIsVisible combineLatest draft).forEach(lifetime) { (view, draft) ->
            val wasInContactListBefore = visibleInContactListState.value > 0
            // A null draft and an empty draft both count as having no content.
            val hasContent = draft != null && !draft.isEmpty()
            val draftSnapshot = (draft?.clientText ?: "") to (draft?.attachments ?: emptyList())

            // Example: with the channel hidden and text "hi", the state goes from 0 to 1. Editing
            // it to "hi!" while still hidden differs from the remembered snapshot, so it becomes
            // 2. Opening the channel while content remains sets it back to 1, and clearing the
            // draft sets it to 0.
            when {
                (!view && hasContent) -> {
                    // show in contacts, possibly refresh view
                    if (wasInContactListBefore && draftSnapshot != previousDraftInContacts) {
                        visibleInContactListState.value++
                    }
                    else {
                        visibleInContactListState.value = 1
                    }
                }
                (view && hasContent && wasInContactListBefore) -> {
                    // visible in contacts, drop count so that it can be displayed again
                    visibleInContactListState.value = 1
                }
                else -> visibleInContactListState.value = 0
            }

            // remember last displayed draft in contact list
            if (!view && visibleInContactListState.value > 0) {
                // The snapshot is taken only while hidden and listed, so the check above catches
                // edits made after the draft was last shown.
                previousDraftInContacts = (draft?.clientText ?: "") to (draft?.attachments ?: emptyList())
            }
        }
    }

    val channelId = mutableProperty(channelId)

    fun initChannel(channel: M2ChannelVm) {
        // viewLt ends when either the channel or this container ends, so the registration and
        // subscriptions never outlive either one.
        val viewLt = channel.lifetime.intersect(lifetime)
        registrations.add(channel)
        viewLt.add { registrations.remove(channel) }
        // Recomputed over all registrations, so visibility stays true while any registered view is
        // still active.
        channel.isActive.forEach(viewLt) { channelIsVisible.value = registrations.any { it.isActive.value } }
        channel.channelId.filterNotNull().forEach(viewLt) { id -> this.channelId.value = id }

        if (channel.mode.inputMode != InputMode.NONE) {
            // In modes that have input, losing input replaces a non-empty draft on the channel
            // with an empty one.
            channel.hasInput.filter { !it }.forEach(viewLt) {
                if (channel.draft.value.isNotEmpty()) {
                    if (log.isInfoEnabled) {
                        log.info("Clearing message draft $contactKey since channel hasInput = false and mode = ${channel.mode.inputMode}")
                    }
                    channel.draft.value = MessageDraft()
                }
            }
        }
    }

    fun isNotEmpty() = draft.value.isNotEmpty()

    fun isEmpty() = draft.value.isEmpty()

    fun reset() {
        // The version, tag, local flag and time are all replaced. The count is zeroed directly
        // because the subscription would otherwise zero it only after the empty draft is emitted.
        version = serverTime.advance(version)
        tag = Random.nextString(16)
        local = true
        time = defaultTimeService.now()
        draft.value = MessageDraft()
        visibleInContactListState.value = 0
    }

    fun optimisticUpdate(): M2DraftSnapshot {
        val draftValue = draft.value
        return M2DraftSnapshot(
            tag,
            version,
            channelId.value,
            draftValue?.clientText?.let { draftValue.mentions.decorate(it) } ?: "",
            draftValue?.attachments ?: emptyList(),
            local,
            time,
            contactKey)
    }

    suspend fun saveOnServer(client: KCircletClient, contact: ChatContactRecord, clientTag: String, optimisticUpdate: M2DraftSnapshot) {
        // The channel id is fetched once and then stored, so later saves reuse it.
        if (channelId.value == null) {
            channelId.value = contact.ensureChannelRecord(client).id
        }
        if (log.isDebugEnabled) {
            log.debug("Save $optimisticUpdate")
        }
        // The snapshot's tag and version are force-unwrapped, so a snapshot missing either one
        // throws here.
        M2Ex(client.api.m2())
            .postDraft(
                optimisticUpdate.tag!!,
                optimisticUpdate.version!!,
                clientTag,
                channelId.value!!,
                optimisticUpdate.message,
                optimisticUpdate.attachments
            )
    }
}
