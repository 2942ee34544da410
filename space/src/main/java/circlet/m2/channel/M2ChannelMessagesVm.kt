/*
 * Keeps one chat channel's message list in step with local edits that show at once and reach the
 * server later. The companion's create builds a modification queue, a readiness check based on
 * attachment upload state and a read-only list view, then hands them to the constructor. On
 * construction the instance replays queued and failed modifications as optimistic items, starts
 * sending, and watches message record batches so that queue entries are dropped or re-keyed once
 * their records change. Each optimistic update also adjusts the contact and channel records: last
 * message, total count and per-author participant counts.
 */
package circlet.m2.channel

import circlet.client.M2Ex
import circlet.client.api.CPrincipal
import circlet.client.api.ChannelParticipant
import circlet.client.api.ChatModification
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessageInfo
import circlet.client.api.NewMessage
import circlet.client.api.PublishMessage
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.m2.ChatModificationSerializer
import circlet.m2.M2ChannelMode
import circlet.m2.attachments.AttachmentIsUploading
import circlet.m2.attachments.AttachmentUploadFailed
import circlet.m2.attachments.loadingAttachments
import circlet.m2.chatRecordArena
import circlet.m2.contacts2.channelRecordProp
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.permissions.ChatPermissionsLiveSupport
import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.Ref
import circlet.platform.api.oauth.contains
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.connected
import circlet.platform.client.modifications.ModificationChangeResult
import circlet.platform.client.modifications.ModificationQueue
import circlet.platform.client.modifications.ModificationQueueFixture
import circlet.platform.client.modifications.ModificationQueueState
import circlet.platform.client.modifications.ModificationReadiness
import circlet.platform.client.resolve
import kotlin.math.max
import libraries.collections.deleteAt
import libraries.collections.replaceAt
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.async.backoff
import runtime.featureFlags.EmptyFeatureFlagsProvider
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.effect
import runtime.reactive.filter
import runtime.reactive.unitSource
import runtime.reactive.view
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import libraries.priratia.KLoggers

private val log = KLoggers.logger("M2ChannelMessagesVm")

public class M2ChannelMessagesVm(
    val view: M2MessageListReadonlyVm,
    override val lifetime: Lifetime,
    private val me: Ref<TD_MemberProfile>,
    internal val messages: ChatMessagesContainer,
    private val channelsArena: ClientArena,
    private val contactsArena: ClientArena,
    override val contact: Property<ChatContactRecord>,
    override val channel: Property<M2ChannelRecord?>,
    internal val queue: ModificationQueue<ChatModification>,
    internal val m2: M2
) : M2MessageListReadonlyVm by view,
    M2MessageListVm,
    Lifetimed {

    // Holds either one item's contribution (0 or 1 in each field) or the difference between two
    // such contributions.
    private data class MessageCounterChange(val regular: Int, val pending: Int)

    companion object {
        suspend fun create(
            lifetime: Lifetime,
            client: KCircletClient,
            messages: ChatMessagesContainer,
            mode: M2ChannelMode,
            me: Ref<TD_MemberProfile>,
            provider: M2MessageListProvider,
            listInitializer: M2MessageListInitializer,
            permissions: ChatPermissionsLiveSupport,
            value: M2MessageList? = null,
            queue: ModificationQueue<ChatModification>? = null,
            m2: M2 = M2Ex(client.api.m2()),
            featureFlags: FeatureFlagsProvider = EmptyFeatureFlagsProvider,
            contact: Property<ChatContactRecord>,
            contactsArena: ClientArena
        ): M2MessageListVm {
            // The contact must already carry a channel id; otherwise `!!` throws before any arena,
            // queue or view is created.
            val id = contact.value.channelIdOrNull!!

            messages.initialize(id)

            val channelRecordArena =
                client.chatRecordArena(
                    id,
                    "M2List:${contact.value.key}"
                )

            // When the client supports ModificationQueueUpgrade, a timeout-based queue is built
            // below; otherwise the queue retries each time the client reconnects.
            val useNewListVm = client.features.contains(ClientSupportFlag.ModificationQueueUpgrade)

            // A queue passed in is awaited first and its persistence is reused; without one, a new
            // persistence keyed by the contact is made.
            queue?.awaitPersisted()

            val persistence = queue?.persistence ?: ChatModificationSerializer.createPersistence(client, contact.value.key)

            val readyState = Signal.create<Unit>()

            // The first lambda ranks attachment states, and the check order matters: with one
            // failed and one uploading attachment the result is Failed, not Loading. The second
            // lambda accepts only NewMessage and PublishMessage. readyState is fired from the
            // status watcher launched further down.
            val mqFixture = ModificationQueueFixture<ChatModification>(
                { modification ->
                    val attachments = modification.getAttachments().loadingAttachments()
                    when {
                        attachments.any { it.status.value is AttachmentUploadFailed } -> ModificationReadiness.Failed
                        attachments.any { it.status.value is AttachmentIsUploading } -> ModificationReadiness.Loading
                        else -> ModificationReadiness.Ready
                    }
                },
                { modification -> modification is NewMessage || modification is PublishMessage },
                readyState
            )

            val queueOrDefault = if (!useNewListVm) {
                // Emits a Unit each time the connection flag turns true, so the retry queue is
                // triggered on every reconnect.
                val launchSignal = client
                    .connected(lifetime)
                    .filter { it }
                    .unitSource()

                ModificationQueue.createWithRetry(
                    lifetime, M2ChannelMessagesVmCompanionCreateQueueOrDefaultClosure3, persistence, launchSignal,
                    preloader = mqFixture,
                    send = M2ChannelMessagesVmCompanionCreateQueueOrDefaultClosure5(messages, m2, id)
                )
            } else {
                ModificationQueue.createWithTimeout(
                    lifetime, M2ChannelMessagesVmCompanionCreateQueueOrDefaultClosure, persistence,
                    preloader = mqFixture,
                    timeoutMs = 60_000,
                    send = M2ChannelMessagesVmCompanionCreateQueueOrDefaultClosure2(messages, m2, id)
                )
            }

            // Flattens the status properties of every loading attachment across all queued
            // modifications; the list is rebuilt whenever the queue's modifications change.
            val queueStatuses =
                lifetime.map(queueOrDefault.modifications) { modifications ->
                    modifications.flatMap { modification ->
                        modification.getAttachments()
                            .loadingAttachments()
                            .map { attachment -> attachment.status }
                    }
                }

            // For each new status list, a Ui coroutine runs with the lifetime lt that view
            // supplies, receiving the statuses, readyState and that lifetime.
            queueStatuses.view(lifetime) { lt, _ ->
                launch(lt, Ui, block = M2ChannelMessagesVmCompanionCreateClosure2x1(queueStatuses, readyState, lt))
            }

            // The channel record property is rebuilt whenever hasViewPermission changes, using the
            // lifetime flatMap supplies.
            val channel = lifetime.flatMap(permissions.hasViewPermission) {
                contact.value.channelRecordProp(this.lifetime, client)
            }

            val view = M2ChannelMessagesReadonlyVm(lifetime, mode, messages, contact, channel, provider, listInitializer, value)

            return M2ChannelMessagesVm(
                view, lifetime, me,
                messages, channelRecordArena,
                contactsArena, contact, channel,
                queueOrDefault,
                m2
            )
        }

        /**
         * Empty modifications are dropped, and with none left the call returns without touching
         * the arena or server. Otherwise the arena is connected first, then every remaining
         * modification is sent in one call with its attachments completed.
         */
        internal suspend fun send(messages: ChatMessagesContainer, m2: M2, channelId: String, inTransit: List<ChatModification>) {
            val actual = inTransit.filter { !it.isEmpty() }
            if (actual.isEmpty()) {
                return
            }

            messages.ensureArenaConnected()

            m2.applyModifications(channelId, actual.map { it.getWithCompletedAttachments() })
        }
    }

    init {
        // For each changed record that has a temporaryId, pending queue entries with the same
        // clientId are updated. The when order matters: a NewMessage whose record is no longer
        // temporary is removed, while any other match, including a NewMessage whose record is
        // still temporary, is re-keyed to the record's id.
        messages.view.batchChange.forEach(lifetime) { batch ->
            batch.forEach {
                val messageRecord = it.newValue
                if (messageRecord != null && messageRecord.temporaryId != null) {
                    queue.changePending { mod ->
                        when {
                            (mod is NewMessage) && mod.clientId() == messageRecord.temporaryId && !messageRecord.isTemporary -> {
                                ModificationChangeResult.Removed()
                            }
                            mod.clientId() == messageRecord.temporaryId -> {
                                ModificationChangeResult.Changed(mod.changeId(messageRecord.id))
                            }
                            else -> {
                                ModificationChangeResult.Unchanged()
                            }
                        }
                    }
                }
            }
        }

        // Re-runs whenever failedModifications changes, showing each failed modification again as
        // a failed item.
        effect {
            applyFromPersistence(getLive(queue.failedModifications), failed = true)
        }

        // Pending modifications are shown as optimistic items before trySend starts sending them.
        applyFromPersistence(queue.modifications.value, false)
        queue.trySend()

        doubleCheckFailedModifications()
    }

    override val modificationsProcessing: Property<Boolean> = queue.isProcessing

    public override val modifications: Property<ModificationQueueState<ChatModification>> = queue.state

    // Runs a backoff loop on Ui for as long as this view model's lifetime lasts.
    private fun doubleCheckFailedModifications() {
        launch(lifetime, Ui) {
            backoff(body = M2ChannelMessagesVmDoubleCheckFailedModificationsClosure1x1(this@M2ChannelMessagesVm))
        }
    }

    // Each modification's index in the list is passed to itemFromModification. Modifications that
    // yield no item are skipped without a log entry, unlike in applyModification.
    private fun applyFromPersistence(modifications: List<ChatModification>, failed: Boolean) {
        modifications.forEachIndexed { index, modification ->
            val item = messages.itemFromModification(modification, me, messages.channelId, index, failed)
            if (item != null) {
                applyOptimisticUpdate(item)
            }
        }
    }

    // The local update always comes before queueing, and applyOnServer = false keeps the change
    // local. When no item can be built, nothing is shown or queued and only a warning is logged.
    public override fun applyModification(modification: ChatModification, applyOnServer: Boolean) {
        val item = messages.itemFromModification(modification, me, messages.channelId)
        if (item != null) {
            applyOptimisticUpdate(item)
            if (applyOnServer) {
                queue.add(modification)
            }
        } else {
            log.warn {
                "Skipping modification: ${modification::class.simpleName}"
            }
        }
    }

    override suspend fun calmDown() {
        queue.calmDown()
    }

    // Always returns null, whatever the message.
    override fun getInlineThread(message: ChannelItemModel): LazyInlineThreadVM? {
        return null
    }

    internal fun applyOptimisticUpdate(newItem: ChannelItemModel) {
        // The old item must be read before messages.applyOptimisticUpdate replaces it, because the
        // counter deltas and the last-message checks compare old with new.
        val oldItem = messages.view[newItem.id]
        log.trace("[${me.resolve().username}] applyOptimisticUpdate new = ${newItem.text}, old = ${oldItem?.text}")

        messages.applyOptimisticUpdate(newItem)

        val (totalMessagesChange, totalPendingMessagesChange) =
            totalMessagesChange(oldItem, newItem)

        val contact = contact.value
        // The contact's lastMessage is taken from the view after the update, so adding a message
        // makes it the new last message when it sorts last.
        if (totalMessagesChange != 0 || isLastChanged(oldItem, contact.lastMessage)) {
            val lastItem = view.value.values.lastOrNull()
            contactsArena.applyOptimisticUpdate(
                contact.copy(
                    lastMessage = lastItem?.let(::toMessageInfo)
                )
            )
        }

        // Without a loaded channel record, only the message list and the contact are updated.
        val channel = channel.value ?: return

        val lastChange = isLastChanged(oldItem, channel.lastMessage)

        if (totalMessagesChange != 0 || totalPendingMessagesChange != 0 || lastChange) {
            // Example: a pending item confirmed as regular gives totalMessagesChange = 1 and a
            // pending change of -1, so a total of 10 becomes 11.
            val newTotal = channel.totalMessages + totalMessagesChange
            val newLastMessage =
                if (lastChange) {
                    view.value.values.lastOrNull()?.let(::toMessageInfo)
                } else {
                    channel.lastMessage
                }

            val newChannel = channel.copy(
                totalMessages = newTotal,
                lastMessage = newLastMessage,
                participants = updateParticipants(
                    channel.participants,
                    newItem.author,
                    totalMessagesChange,
                    totalPendingMessagesChange
                )
            )
            channelsArena.applyOptimisticUpdate(newChannel)
        }
    }

    // Finds the author's entry by principal and adds both deltas to it. A null participant list
    // yields a one-entry list. A new entry clamps each count at 0, so a negative change for an
    // unknown author still adds an entry with zero counts.
    private fun updateParticipants(
        participants: List<ChannelParticipant>?,
        author: CPrincipal,
        totalChange: Int,
        totalPendingChange: Int
    ): List<ChannelParticipant> {
        fun newParticipant(): ChannelParticipant {
            return ChannelParticipant(
                author, max(
                    0, totalChange
                ), max(0, totalPendingChange)
            )
        }

        if (participants != null) {
            val oldParticipant = participants.indexOfFirst { it.principal == author }
            if (oldParticipant >= 0) {
                var participant = participants[oldParticipant]
                participant = participant.copy(
                    messageCount = participant.messageCount + totalChange,
                    pendingMessageCount = (participant.pendingMessageCount ?: 0) + totalPendingChange
                )
                // Example: messageCount 1, pendingMessageCount null and totalChange -1 give 0 and
                // 0, so the entry is deleted instead of kept with zero counts.
                return if (participant.messageCount <= 0 && (participant.pendingMessageCount ?: 0) <= 0) {
                    participants.deleteAt(oldParticipant)
                } else {
                    participants.replaceAt(
                        oldParticipant, participant
                    )
                }
            }
            else {
                return participants + newParticipant()
            }
        }
        return listOf(newParticipant())
    }

    // Each item counts as (0,0) when null or archived, (0,1) when pending and (1,0) otherwise, and
    // the result is new minus old. Examples: null to pending gives (0,1), pending to regular gives
    // (1,-1), regular to archived gives (-1,0).
    private fun totalMessagesChange(
        oldValue: ChannelItemModel?,
        newValue: ChannelItemModel?
    ): MessageCounterChange {

        val oldCounter =
            if (oldValue == null || oldValue.archived) {
                MessageCounterChange(0, 0)
            } else {
                // for pending we decrease count (we will process it later)
                if (oldValue.pending) {
                    MessageCounterChange(0, 1)
                } else {
                    MessageCounterChange(1, 0)
                }
            }

        val newCounter =
            if (newValue == null || newValue.archived) {
                MessageCounterChange(0, 0)
            } else {
                // but if we received pending counter now, lets increase it
                if (newValue.pending) {
                    MessageCounterChange(0, 1)
                } else {
                    MessageCounterChange(1, 0)
                }
            }

        return MessageCounterChange(
            newCounter.regular - oldCounter.regular,
            newCounter.pending - oldCounter.pending
        )
    }

    // True only when the replaced item existed, was not pending, and has the id of the stored last
    // message, so replacing a pending item never counts as a last-message change.
    private fun isLastChanged(
        oldItem: ChannelItemModel?,
        last: MessageInfo?
    ) = oldItem != null && !oldItem.pending && oldItem.id == last?.id
}
