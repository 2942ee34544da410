/*
 * Keeps an observable map of one chat channel's items, keyed by id, in step with a per-channel
 * client arena. `initialize` must run once a channel id is known. Under a mutex it sets up
 * persistence, passes the key and id to `facades`, opens the arena, and copies its records into
 * `view` ordered by time. It then streams batch changes into `view` and finally sets `ready`.
 * `applyOptimisticUpdate` writes a local item to the arena with `skipArenaUpdates` set, so the
 * arena's echo is ignored, and puts the item into `view` itself. `model` serves items from `view`
 * and falls back to converting a record on the spot.
 */
package circlet.m2.channel

import circlet.client.api.Attachment
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatArena
import circlet.m2.attachments.LoadingAttachment
import circlet.m2.attachments.notFinalized
import circlet.m2.chatArena
import circlet.platform.api.ArenaPersistenceKey
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.api.isTemporary
import circlet.platform.client.ClientArena
import circlet.platform.client.batchRecordsView
import circlet.platform.client.property
import circlet.workspaces.Workspace
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.priratia.KLoggers
import libraries.priratia.logger
import runtime.persistence.InMemoryPersistence
import runtime.persistence.PersistenceKey
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.Source
import runtime.reactive.awaitTrue
import runtime.reactive.fire
import runtime.reactive.mutableProperty
import runtime.reactive.skip

class ChatMessagesContainerImpl(
    override val lifetime: Lifetime,
    override val workspace: Workspace,
    private val facades: AllChatMessagesContainers,
    val key: String,
    override var channelId: String?
) : Lifetimed, ChatMessagesContainer {
    /**
     * Serializes `initialize`, so concurrent calls cannot both open an arena; a later caller finds
     * `ready` true and returns.
     */
    private val mutex = Mutex()

    private val log = KLoggers.logger("${key}/${channelId ?: "no_channel"}/ChatMessagesContainer")
    /**
     * Null until a channel id exists; `initialize` creates it if the constructor received no id.
     */
    override var persistence: ChatMessagePersistence? = channelId?.let { chatMessagePersistence(it) }
    override val ready: MutableProperty<Boolean> = mutableProperty(false)
    override val view: ObservableMutableMap<String, ChannelItemModel> = ObservableMutableMap.create(emptyMap())
    /**
     * Keyed by temporary id, it holds the attachment list last seen for a message while any of its
     * loading attachments is not finalized, so later updates can cancel loads that were dropped.
     */
    private val overrideAttachments: MutableMap<String, List<Attachment>> = mutableMapOf()

    override val tombstoneReceived: Signal<Unit> = Signal.create()

    init {
        log.debug("Messages container is created")
        this.lifetime.add {
            log.debug("Messages container is removed")
        }
    }

    /**
     * Returns at once when no arena is open yet or the arena has no connected property; otherwise
     * suspends until that property is true, bounded by this container's lifetime.
     */
    override suspend fun ensureArenaConnected() {
        val arena = messagesArena ?: return
        val connected = arena.connected ?: return
        connected.awaitTrue(lifetime)
    }

    private fun chatMessagePersistence(channelId: String): ChatMessagePersistence {
        // Disk-backed storage under chat/<channelId> is used when persistence is enabled for all
        // arenas or for the chat arena alone; otherwise items live only in memory.
        val persistence = if (
            workspace.client.persistenceConfiguration.enabled(PersistenceKey.AllArenas) ||
            workspace.client.persistenceConfiguration.enabled(ArenaPersistenceKey(ChatArena))
        ) {
            workspace.client.persistence.substorage("chat").substorage(channelId)
        } else {
            InMemoryPersistence()
        }
        return ChatMessagePersistence(persistence, this, workspace)
    }


    override suspend fun initialize(channelId: String) {
        mutex.withLock {
            // Makes repeated calls no-ops, including a later call that passes a different channel
            // id.
            if (ready.value) return@withLock
            log.info("Initialize $channelId")
            this.channelId = channelId
            if (persistence == null) {
                persistence = chatMessagePersistence(channelId)
            }
            facades.remapKey(key, channelId)

            val messagesArena = chatArena(workspace.client, channelId, "messagesStorage_")
            this.messagesArena = messagesArena

            val arenaView = messagesArena.batchRecordsView<ChannelItemRecord>(
                lifetime,
                compareBy { it.time },
                withArchived = true
            )

            // The initial fill runs as one bulk operation, so observers see a single change rather
            // than one per record.
            view.bulk {
                arenaView.forEach { (id, record) ->
                    put(id, convertToModel(record))
                }
            }

            // Each batch is applied to `view` unless an optimistic update is being written to the
            // arena at that moment.
            arenaView.batchChange.forEach(lifetime) { update ->
                if (!skipArenaUpdates) {
                    view.bulk {
                        for (v in update) {
                            val value = v.newValue as ChannelItemRecord?

                            if ((value != null && !value.isTemporary && value.temporaryId != null)) {
                                this.remove(value.temporaryId!!)
                            }
                            // A null new value means the record left the arena, so its key is
                            // removed from `view`.
                            if (value == null) {
                                this.remove(v.key)
                            } else {
                                if (value.isTombstone) {
                                    tombstoneReceived.fire()
                                }
                                this.put(value.id, convertToModel(value))
                            }
                        }
                    }
                }
            }
            ready.value = true
            log.debug("Initialization finished $channelId")
        }
    }


    private var messagesArena: ClientArena? = null
    /**
     * Reuses the current model's `projectedItem` property when the referenced id is unchanged, so
     * observers keep the same instance. Otherwise it wraps the ref's arena property in a
     * `Property` that converts records on read, with nested projections resolved to null.
     * `failedToSend` carries over only while the record is still temporary.
     */
    private fun convertToModel(newRecord: ChannelItemRecord): ChannelItemModel {
        val current = view[newRecord.id]
        return convertToModel(
            newRecord,
            (current?.failedToSend ?: false) && newRecord.isTemporary
        ) { ref: Ref<ChannelItemRecord> ->
            if (current != null && ref.id == current.projectedItem?.value?.id) {
                current.projectedItem
            } else {
                val prop = ref.property()
                object : Property<ChannelItemModel?> {
                    override val changes: Source<ChannelItemModel?> = skip(1)
                    override val value: ChannelItemModel?
                        get() = (prop.value as ChannelItemRecord?)?.let { record -> convertToModel(record, false) { null } }

                    override fun forEach(lifetime: Lifetime, sink: (ChannelItemModel?) -> Unit) {
                        prop.forEach(lifetime) { record ->
                            sink((record as ChannelItemRecord?)?.let { convertToModel(it, false) { null } })
                        }
                    }
                }
            }
        }
    }


    /**
     * Only logs a mismatch; the record is still used afterwards.
     */
    private fun checkMessage(message: ChannelItemRecord) {
        if (message.channelId != channelId) {
            log.error("Message record ${message.id}(arenaId=${message.arenaId}) is from different channel. Record's channel ID=${message.channelId}, facade's channel ID=${channelId}.")
        }
    }


    // Set while an optimistic update is applied to the arena, so its echo is not reapplied to the view
    internal var skipArenaUpdates = false

    /**
     * A record with an empty id or no channel id counts as a tombstone. Such records bypass the
     * `view` lookup in `model` and fire `tombstoneReceived` when they arrive from the arena.
     */
    private val ChannelItemRecord.isTombstone: Boolean
        get() {
            val inRecordOrTemkoraryIdEmpty = this.id.isEmpty() || this.channelId == null
            return inRecordOrTemkoraryIdEmpty
        }

    /**
     * A hit in `view` returns the model built by the arena listener. A miss is logged and
     * converted on the spot without being stored.
     */
    override fun model(message: ChannelItemRecord): ChannelItemModel {
        if (message.isTombstone) {
            return convertToModel(message)
        }
        checkMessage(message)
        val result = view[message.id]
        if (result == null) {
            log.debug("Message id=${message.id}, channelId=${message.channelId}, archived=${message.archived}, isTemporary=${message.isTemporary}, isTombstone=${message.isTombstone} is missing in the map. Total amount of messages in the map: ${view.size}.")
            return convertToModel(message)
        }
        return result
    }

    /**
     * First cancels loading attachments that were in the previous override list for this temporary
     * id but are absent from the new list.
     */
    override fun applyOptimisticUpdate(item: ChannelItemModel) {
        val attachments = item.attachments.orEmpty().mapNotNull { it.details }
        val temporaryId = item.temporaryId

        if (temporaryId != null) {
            val prevAttachments = overrideAttachments[temporaryId].orEmpty()
            prevAttachments.forEach { attachment ->
                if (attachment is LoadingAttachment && attachment !in attachments) {
                    (attachment.status.value)?.let { status ->
                        log.info("Cancel loading attachment ${status.name}, because message was edited/removed")
                        status.cancel()
                    }
                }
            }
        }

        // For example, a message with temporary id T whose image is still uploading is stored as
        // overrideAttachments[T]. If an edit then removes that image, the next call finds it
        // missing and cancels its status. Once no loading attachment is unfinalized, the entry for
        // T is removed.
        if (temporaryId != null && attachments.any { it is LoadingAttachment && it.notFinalized }) {
            log.debug("Override attachments: $attachments")
            log.debug("Override attachments (existing): ${overrideAttachments[temporaryId]}")
            overrideAttachments[temporaryId] = attachments

        } else if (temporaryId != null) {
            overrideAttachments.remove(temporaryId)
        }

        // The `finally` block resets the flag even if the arena call throws; otherwise every later
        // arena batch would be skipped.
        try {
            skipArenaUpdates = true
            messagesArena?.apply {
                applyOptimisticUpdate(item.toRecord())
            }
        } finally {
            skipArenaUpdates = false
        }
        // `view` is updated here directly because the arena's echo of this write was skipped.
        view[item.id] = item
    }

    /**
     * `arenaId` falls back to "NO_ARENA" when no channel id is set. `projectedItem` is stored as a
     * ref to its current value only.
     */
    private fun ChannelItemModel.toRecord(): ChannelItemRecord = ChannelItemRecord(
        text = text,
        details = details,
        author = author,
        created = created,
        time = time,
        reactions = reactions,
        thread = thread,
        projectedItem = projectedItem?.value?.toRef(workspace.client.arena),
        attachments = attachments,
        pending = pending,
        arenaId = channelId?.let { ChatArena.id(it) } ?: "NO_ARENA",
        id = id,
        archived = archived,
        temporaryId = temporaryId,
        edited = edited,
        pinned = pinned,
        suggestedParticipants = suggestedParticipants,
        mentions = mentions,
    )

}
