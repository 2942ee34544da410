/*
 * Builds and keeps the view model for one chat channel, on top of the message list that the list
 * holder currently exposes. Properties for the channel, contact, bridge record, content and header
 * are derived from that list and follow it when it is swapped. A derived block turns each ready
 * message list into an M2MessagesVm and stores it in mvms. The next rebuild reads mvms to reuse
 * unchanged per-message view models, and the scroll controller and the visible-message pointers
 * are updated from it. Send, edit and delete operations apply modifications to the current list,
 * and jump operations move its loaded range.
 */
package circlet.m2.channel

import circlet.client.M2Ex
import circlet.client.api.Attachment
import circlet.client.api.AttachmentIn
import circlet.client.api.ChannelAction
import circlet.client.api.ChannelIdentifier
import circlet.client.api.DeleteMessage
import circlet.client.api.EditMessage
import circlet.client.api.EntityMention
import circlet.client.api.M2
import circlet.client.api.M2ChannelContactThread
import circlet.client.api.M2ChannelProjectInfo
import circlet.client.api.MessagesRangePosition
import circlet.client.api.NewMessage
import circlet.client.api.PR_Project
import circlet.client.api.PublishMessage
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.client.api.mc.ChatMessage
import circlet.client.api.mc.MCBaseButton
import circlet.completion.mentions.isMentionedMe
import circlet.m2.ChannelsVm
import circlet.m2.M2ChannelMode
import circlet.m2.M2MessageVm
import circlet.m2.M2MessagesVm
import circlet.m2.ParticipantsProfilesSourceProvider
import circlet.m2.PostponedChannelMessagesVm
import circlet.m2.PostponedMessagesVM
import circlet.m2.TypingVm
import circlet.m2.isAuthoredByUser
import circlet.m2.attachments.stripLoadingAttachments
import circlet.m2.channel.reading.getValue
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.contacts2.optimisticBridge
import circlet.m2.contacts2.subscribed
import circlet.m2.extensions.supportPostponedMessages
import circlet.m2.headers.new_.ChannelHeaderVM
import circlet.m2.mc.MCBaseButtonVM
import circlet.m2.message.M2MessageVMBase
import circlet.m2.message.MessageTag
import circlet.m2.message.MessageTagsVM
import circlet.m2.permissions.ChatPermissions
import circlet.m2.permissions.ChatPermissionsLiveSupport
import circlet.m2.threads.M2ChannelContentThreadVM
import circlet.m2.threads.M2ThreadPanelVM
import circlet.m2.threads.getThreadPreview
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.UserTiming
import circlet.platform.api.isTemporary
import circlet.platform.api.millis
import circlet.platform.api.nowMs
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrFetchOrNull
import circlet.platform.client.resolveOrNull
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import libraries.io.random.Random
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import libraries.priratia.traceDuration
import runtime.Ui
import runtime.markAsLazy
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.CellTracker
import runtime.reactive.ImmutableLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Maybe
import runtime.reactive.MutableProperty
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.Signal
import runtime.reactive.XTrackable
import runtime.reactive.awaitFirst
import runtime.reactive.derived
import runtime.reactive.effect
import runtime.reactive.filter
import runtime.reactive.filterNotNull
import runtime.reactive.flatMap
import runtime.reactive.loadedProperty
import runtime.reactive.loadingProperty
import runtime.reactive.mutableProperty
import runtime.reactive.observeItem
import runtime.reactive.scanPreviousToCurrent
import runtime.reactive.toProperty
import runtime.reactive.unsafeGetOrNull
import runtime.reactive.view
import runtime.reactive.property.flatMap
import runtime.reactive.property.flatMapInit
import runtime.reactive.property.map
import runtime.reactive.property.mapInit
import runtime.reactive.property.scanPreviousToCurrent

/**
 * Reading-state members of M2ReaderVm are delegated to readerVm. Property initializers and init
 * blocks run in textual order, so a property is still uninitialized inside any earlier init block.
 */
class M2ChannelVm(
    val channelsVm: ChannelsVm,
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val me: Ref<TD_MemberProfile>,
    val readerVm: M2ReaderVm,
    val mode: M2ChannelMode,
    val scrollController: ChatScrollableController,
    val visibility: ChannelVisibility,
    val draftContainer: M2DraftContainer,
    val messageListHolder: M2MessageListHolder,
    val workspace: Workspace,
    val messagesContainer: ChatMessagesContainer,
    val permissions: ChatPermissionsLiveSupport,
    postponedMessages: PostponedMessagesVM? = null
) : Lifetimed, M2ReaderVm by readerVm {

    /**
     * Read through messageListHolder on every access instead of being stored, so the derived
     * properties below follow whichever list the holder exposes.
     */
    val messages: Property<M2MessageListVm>
        get() = messageListHolder.currentMessages

    /**
     * Seeded from the readiness of the list present at construction. The only write in this class
     * sets it to true, once a ready list has been turned into view models.
     */
    val ready: MutableProperty<Boolean> = mutableProperty(messages.value.value.ready)

    val draft: MutableProperty<MessageDraft?> = draftContainer.draft

    /**
     * Uses map over messages, so the key is recomputed when the holder switches to another list.
     */
    val key = map(messages) { it.contact.value.key }

    val channelId = map(messages) { it.contact.value.channelIdOrNull }

    /**
     * flatMap subscribes to the inner property of the current list, so a swapped list also swaps
     * the channel being followed.
     */
    val channel = flatMap(messages) { it.channel }

    val contact = flatMap(messages) { it.contact }

    /**
     * The logger name embeds the contact key and is rebuilt whenever the contact changes.
     */
    internal val log: KLogger by map(contact) {
        KLoggers.logger(M2ChannelVmLogDelegateLambdaInlinedLoggerClosure4x1("app-state/M2ChannelVm/${it.key}"))
    }
    val channelType: Property<String> by lazy { markAsLazy(M2ChannelVmSpecialInlinedLazyVMClosure1x1(this)) }
    val rootChannelType: Property<String?> by lazy { markAsLazy(M2ChannelVmSpecialInlinedLazyVMClosure2x1(this)) }
    val channelPostponed: PostponedChannelMessagesVm? by lazy(M2ChannelVmSpecialInlinedLazyVMClosure3(postponedMessages, this))

    // bridge
    private val initialBridgeRecord: ChatContactBridgeRecord = messages.value.contact.value.optimisticBridge(client)

    /**
     * Starts with the optimistic record marked not ready. Each contact change opens a new view
     * lifetime, which ends any load started for the previous contact. A temporary contact has
     * nothing to load, so the optimistic record is simply marked ready.
     */
    @JvmField
    internal val bridge: Property<ChatContactBridgeWrapper> = run {
        val bridge = mutableProperty(ChatContactBridgeWrapper(initialBridgeRecord, false))
        contact.view(lifetime) { lt, contact ->
            if (!contact.isTemporary) {
                lt.launchWhenViewPermitted(M2ChannelVmBridgeClosure1x1x1(contact, this, bridge))
            } else {
                bridge.value = ChatContactBridgeWrapper(initialBridgeRecord, true)
            }
        }
        bridge
    }

    /**
     * Runs action on the Ui dispatcher each time hasViewPermission holds true, inside the lifetime
     * of that view, so the work is tied to the current permission state.
     */
    private fun Lifetimed.launchWhenViewPermitted(action: suspend Lifetimed.() -> Unit) {
        permissions.hasViewPermission.filter { it }.view(this.lifetime) { lt, _ ->
            launch(lt, Ui, block = M2ChannelVmLaunchWhenViewPermittedClosure2x1(action, lt))
        }
    }

    /**
     * Falls back to the optimistic ext whenever the loaded record has none.
     */
    val contactInfo = map(bridge) { it.record.ext ?: initialBridgeRecord.ext }

    /**
     * The lambda receives the pair of current bridge content and bridge readiness. For thread
     * contacts whose content is not yet a thread content VM, a thread content VM is created and
     * reported as ready. For example, content null with ready false becomes a new
     * M2ChannelContentThreadVM with ready true. Other cases pass through unchanged.
     */
    private val contentInfoWrapper: Property<ContentInfoWrapper> = mapInit(
        derived { (bridge.live.record.content ?: initialBridgeRecord.content) to bridge.live.ready },
        ContentInfoWrapper(initialBridgeRecord.content, false)
    ) { (oldSource, ready) ->
        val contactDetails = contact.value.details
        if (contactDetails is ChatContactDetails.Thread && oldSource !is M2ChannelContentThreadVM) {
            val content =
                M2ChannelContentThreadVM.create(channelsVm, lifetime, client, me, contactDetails, workspace)
            ContentInfoWrapper(content, true)
        } else {
            ContentInfoWrapper(oldSource, ready)
        }
    }

    val contentInfo = map(contentInfoWrapper) { it.content }

    /**
     * For a thread, the parent's flag wins when the parent resolves locally and its ext sets one.
     * A parent reporting false gives false even if the thread's own ext says true. With no parent
     * value, the channel's own flag is used, defaulting to false.
     */
    val supportPostponedMessages: Property<Boolean> = map(contactInfo) {
        val parentSupportsPostponedMessages =
            (it as? M2ChannelContactThread)?.parent?.resolveOrNull()?.contact?.ext?.supportPostponedMessages
        val channelSupportsPostponedMessages = it?.supportPostponedMessages ?: false
        parentSupportsPostponedMessages ?: channelSupportsPostponedMessages
    }

    /**
     * Keeps at most one provider, reused only while both channelId and useArena match the last
     * call. Any other argument pair builds a new provider on the next lifetime from ltSource and
     * replaces the cache, so alternating arguments rebuild every time.
     */
    private val createParticipantsSource: (String, Boolean) -> ParticipantsProfilesSourceProvider = run {
        var cachedVm: ParticipantsProfilesSourceProvider? = null
        val ltSource = SequentialLifetimes(lifetime)
        return@run { channelId: String, useArena: Boolean ->
            cachedVm?.takeIf { it.useArena == useArena && it.channelId == channelId }
                ?: ParticipantsProfilesSourceProvider(ltSource.next(), client, channelId, useArena, workspace)
                    .also { cachedVm = it }
        }
    }

    /**
     * The settings argument is the parent header's settings when the content is a thread VM, and
     * null otherwise.
     */
    val header: ChannelHeaderVM = ChannelHeaderVM(
        lifetime,
        workspace,
        channel,
        contactInfo,
        contact,
        contentInfoWrapper,
        derived {
            (contentInfo.live as? M2ChannelContentThreadVM)?.parentVm?.header?.settings
        },
        this
    )

    /**
     * A project channel supplies its related project directly and returns early. Otherwise the
     * parent's ext is consulted for threads, resolved or fetched, and non-thread, non-project
     * contacts yield null.
     */
    val relatedProject: Property<Ref<PR_Project>?> = mapInit(contactInfo, null) { contactInfo ->
        (contactInfo as? M2ChannelProjectInfo)?.relatedProject(client.arena as RefResolver)?.let { return@mapInit it }
        val parentExt = (contactInfo as? M2ChannelContactThread)?.parent?.resolveOrFetchOrNull()?.contact?.ext
        (parentExt as? M2ChannelProjectInfo)?.relatedProject(client.arena as RefResolver)
    }

    val messagesTagsVm: MessageTagsVM by lazy { markAsLazy(M2ChannelVmSpecialInlinedLazyVMClosure4x1(this)) }

    /**
     * Non-null only for default private channels, where it carries the subscribed preference once
     * preferences are ready. It stays null while preferences load and for every other kind of
     * contact.
     */
    @JvmField
    internal val hasPrivateAccess: Property<Boolean?> = derived {
        val details = contact.live.details
        if (details is ChatContactDetails.Default && details.access == M2.Access.Private) {
            val preferences = header.settings.preferences.live
            preferences.subscribed.takeIf { preferences.ready }
        } else null
    }

    /**
     * Follows the contact through flatMap, so the parent record switches along with it.
     */
    internal val parentRecord: Property<ChatContactRecord?> by lazy { markAsLazy { flatMap(contact, M2ChannelVmParentRecordClosure2x1) } }

    val archived: Property<Boolean> by lazy { markAsLazy { map(channel, contact, M2ChannelVmArchivedClosure2x1(this)) } }

    /**
     * Combines permissions, the parent record, the contact and the private-access flag. Like the
     * other lazy members here, it is built only on first access.
     */
    val deleted: Property<Boolean> by lazy { markAsLazy { map(permissions, parentRecord, contact, hasPrivateAccess, M2ChannelVmDeletedClosure2x1) } }

    @Deprecated("Not reactive", ReplaceWith("contentInfo.live"))
    val content get() = contentInfo.value

    /**
     * Holds the last built list. messagesVm reads it to find previous per-message view models by
     * id, and the scroll controller receives it as the previous state.
     */
    val mvms: MutableProperty<M2MessagesVm> = mutableProperty(M2MessagesVm())

    /**
     * Stays null until the first list provides its loading property.
     */
    val loading: Property<LoadingState?> = flatMapInit(messages, null, M2ChannelVmLoadingClosure())

    /**
     * Switches to the current list's total, with an initial value of 0.
     */
    val totalMessages: Property<Int?> = flatMapInit(messages, 0) { _, it -> it.totalMessages }

    val canHaveThreads = map(bridge) { it.record.ext?.canHaveThreads ?: false }

    /**
     * Remains null until the first bridge emission decides whether a thread panel is needed.
     */
    val threadPanel: MutableProperty<M2ThreadPanelVM?> = mutableProperty(null)

    init {
        // For each built list, every message's isOpenInThreadPanel is kept equal to whether its id
        // matches the panel's message id. A null panel maps to NULL_PROPERTY, which clears the
        // flag on all messages. Each new mvms value gets a new view lifetime, which ends the
        // previous subscription.
        mvms.view(lifetime) { lifetime2, m2MessagesVm ->
            flatMap(threadPanel) { it?.messageId ?: NULL_PROPERTY }.forEach(lifetime2) { threadMessageId ->
                m2MessagesVm.messages.forEach { msg ->
                    msg.isOpenInThreadPanel.value = threadMessageId == msg.message.id
                }
            }
        }
    }

    val isActive: Property<Boolean> = visibility.isActive

    /**
     * Fires a focus request to the input. It carries no data.
     */
    val focusInput = Signal.create<Unit>()

    /**
     * Wall-clock milliseconds at which the list was seen inactive while ready. It is cleared when
     * the channel becomes active again, and is used to measure inactivity.
     */
    var lastTimeActive: Long? = null

    /**
     * A TypingVm exists only in modes that show typing, for a known channel id, while the channel
     * is active. Every switch to active builds a new one, bound to the channel's lifetime.
     */
    val typingVm: Property<TypingVm?> = map(channelId, isActive) { channelId, active ->
        if (mode.showTyping && channelId != null) {
            if (active) {
                TypingVm(lifetime, client, channelId)
            } else {
                null
            }
        } else {
            null
        }
    }

    val hasInput: Property<Boolean> by lazy { markAsLazy { derived(calculateValue = M2ChannelVmHasInputClosure2x1(this)) } }

    init {
        // Failed new messages are dropped once the input is gone and the channel is ready
        effect {
            // Re-runs whenever input availability, readiness, the current list or its failed
            // modifications change. Each failed NewMessage is removed by its client id.
            if (!hasInput.live && ready.live) {
                val messageListVm = messages.live
                val mods = messageListVm.modifications.live?.failed.orEmpty().filterIsInstance<NewMessage>()
                if (mods.isNotEmpty()) {
                    mods.forEach {
                        messageListVm.applyModification(DeleteMessage(it.clientId()))
                    }
                }
            }
        }
    }

    /**
     * One entry per message id, removed when that message becomes archived.
     */
    private val mcButtonVMs: MutableMap<String, MCButtonsForMessage> = mutableMapOf()

    /**
     * Throws for archived messages and for buttons that the message does not contain. The first
     * request for a message creates a nested lifetime and a property that tracks the message in
     * messagesContainer, starting from its current value. Once the tracked message turns archived,
     * the cache entry is dropped and that lifetime ends, which disposes its button view models.
     */
    fun getMcActionButtonVm(message: ChannelItemModel, mcButton: MCBaseButton): MCBaseButtonVM {
        if (message.archived) error("Trying to create VM for button in archived message")
        fun MCButtonsForMessage.getVM() = getButtonVm(mcButton) ?: error("Requested button doesn't belong to the message")

        val vm = mcButtonVMs[message.id]
        return if (vm != null) {
            vm.getVM()
        } else {
            val elvm = lifetime.nested()
            val messageProperty = elvm.observeItem(messagesContainer.view, message.id)
                    .filterNotNull()
                    .toProperty(elvm, messagesContainer.view.getValue(message.id))
            messageProperty.forEach(elvm) { retrievedMessage ->
                if (retrievedMessage.archived) {
                    mcButtonVMs.remove(retrievedMessage.id)
                    elvm.terminate()
                }
            }
            MCButtonsForMessage(elvm, client, workspace.apiVersionsVm, messageProperty).also {
                mcButtonVMs[message.id] = it
            }.getVM()
        }
    }

    init {
        // Runs at this point, so properties declared further down, such as additionalVm, are not
        // yet initialized when the draft container first sees this channel.
        draftContainer.initChannel(this)

        // Creates the panel at most once, on the first bridge emission where the channel can have
        // threads or the mode asks for a thread panel. Later emissions leave an existing panel
        // alone.
        bridge.forEach(lifetime) { wrapper ->
            if (threadPanel.value == null) {
                val canHaveThreads = wrapper.record.ext?.canHaveThreads ?: false
                if (canHaveThreads) {
                    threadPanel.value = M2ThreadPanelVM(channelsVm, lifetime, client, this)
                }
                else if (mode.threadPanel) {
                    threadPanel.value = M2ThreadPanelVM(channelsVm, lifetime, client, this)
                }
            }
        }

        // Main rebuild pipeline, re-run when the list, the unread marker time, tags, permissions
        // or activity change. Nothing happens until the list is ready.
        derived(true) {
            val (m2MessageList, unreadMarkerReadTime) = messagesWithUnreadMarker.live
            if (m2MessageList.ready) {
                val messagesVm = messagesVm(
                    m2MessageList,
                    unreadMarkerReadTime,
                    getLive(messagesTagsVm.messageToTags),
                    permissions.live
                )
                val isActive = visibility.isActive.live
                // Starts the inactivity clock only if it is not already running, and stops it on
                // reactivation. Becoming inactive at 1,000,000 ms and active at 1,400,000 ms gives
                // 400,000 ms, which exceeds the limit and resets the inline threads.
                if (!isActive && lastTimeActive == null) {
                    lastTimeActive = nowMs
                } else if (isActive && lastTimeActive != null) {
                    val inactiveDuration = nowMs - lastTimeActive!!
                    // inline threads are reset after more than five minutes of inactivity
                    if (inactiveDuration > 300000L) {
                        messagesVm.messages.forEach { it.inlineThread?.reset() }
                    }
                    lastTimeActive = null
                }
                // Called before mvms is replaced, so the controller receives both the new and the
                // previous view models together with the list's scroll request.
                scrollController.onMessagesUpdate(messagesVm, mvms.value, m2MessageList.scrollRequest, isActive)
                mvms.value = messagesVm

                // The visible-message pointers are rebound to the new view model instances by id.
                // They become null when that message is no longer in the list.
                visibility.firstVisibleMessage.value = visibility.firstVisibleMessage.value?.message?.id?.let { id ->
                    messagesVm.messages.firstOrNull { it.message.id == id }
                }
                visibility.lastVisibleMessage.value = visibility.lastVisibleMessage.value?.message?.id?.let { id ->
                    messagesVm.messages.firstOrNull { it.message.id == id }
                }
                ready.value = true
            }
        }

        // Remembers a limit change seen while the channel was inactive, so the reset runs on the
        // next activation.
        var resetStateDueToLimits = false
        // Only transitions between two non-null limits count. A limit moved earlier triggers, and
        // so does a loaded message older than the new limit. For example, going from 1000 to 2000
        // with a message at 1500 triggers.
        channelsVm.searchHistoryTimeLimit.scanPreviousToCurrent()
            .filter { (prev, next) ->
                if (prev != null && next != null) {
                    prev.millis > next.millis || messages.value.value.values.any { next.millis > it.time }
                } else {
                    false
                }
            }
            .forEach(lifetime) {
                // An active channel launches its reset right away, while an inactive one only sets
                // the flag.
                if (visibility.isActive.value) {
                    launch(lifetime, Ui, block = M2ChannelVmClosure6x1(this))
                } else {
                    resetStateDueToLimits = true
                }
            }

        // Consumes the deferred flag on the next activation and clears it first, so the reset runs
        // once.
        visibility.isActive.filter { it }.forEach(lifetime) {
            if (resetStateDueToLimits) {
                resetStateDueToLimits = false
                launch(lifetime, Ui, block = M2ChannelVmClosure8x1(this))
            }
        }

        // True only for a false-to-true transition. A first value, or null followed by true, does
        // not count because prev must be exactly false.
        val regainedPermissions = map(scanPreviousToCurrent(permissions.hasViewPermission)) { (prev, next) ->
            prev == false && next
        }
        effect {
            if (regainedPermissions.live) {
                launch(lifetime, Ui, block = M2ChannelVmClosure9x1(this@M2ChannelVm))
            }
        }
    }

    /**
     * Turns the raw list into per-message view models. A previous view model is reused when every
     * display attribute matches. Otherwise its lifetime is terminated and a new one is built under
     * a nested lifetime, carrying over reactions and the editing state.
     */
    private fun XTrackable.messagesVm(messages: M2MessageList, readTime: Maybe<Long>, messageToTags: Map<String, List<MessageTag>>, permissions: ChatPermissions): M2MessagesVm {
        val mark = UserTiming.start("${key.value}: MessageList.toVM ${messages.values.size}")
        val messageIdToPrevModelMap = HashMap<String, M2MessageVm>()
        mvms.value.messages.forEach { prevModel -> messageIdToPrevModelMap[prevModel.message.id] = prevModel }

        // With no limit the threshold is 0, so no message is filtered out by time.
        val timeFilter = channelsVm.searchHistoryTimeLimit.value?.millis ?: 0L

        var unreadMarkerSet = false
        // Uses the same filter as the mapped list, so index addresses the same item in both.
        // Neighbour lookups therefore still see archived messages that are dropped below. The
        // first message after the limit is left out here and built separately by
        // getMessageHiddenByPlan.
        val latestMessages =
            messages.values.filter { it.time >= timeFilter && it.id != messages.firstAfterLimitMessage?.id }
        var isPrevMessageCompact = false
        val list = messages.values.filter { it.time >= timeFilter && it.id != messages.firstAfterLimitMessage?.id }.mapIndexedNotNull { index, message ->
            val old = messageIdToPrevModelMap[message.id]
            val prevM = latestMessages.getOrNull(index - 1)
            val isPublished = !message.isTemporary
            // Tags are looked up by temporary id when one exists, so tags recorded before
            // publishing still apply.
            val cacheKey = message.temporaryId ?: message.id
            val messageTags = messageToTags.getOrElse(cacheKey) { emptyList() }
            // A thread preview is created only for published messages without a previous one.
            // inlineThreadsEnabled is read untracked, so toggling it does not rebuild the list on
            // its own.
            val thread = old?.thread ?: if (isPublished) {
                getThreadPreview(
                    message.toRef(client.arena as RefResolver),
                    contact.value,
                    lifetime,
                    client,
                    me,
                    channelsVm,
                    inlineThreadsEnabled(CellTracker.untrack)
                )
            } else {
                null
            }
            // Archived messages are dropped unless they own a thread with messages. messageCount
            // is read live, so a count change triggers a rebuild.
            if (message.archived && (thread == null || thread.messageCount.live == 0)) {
                return@mapIndexedNotNull null
            }
            val inlineThread = messageListHolder.getInlineThread(message)
            val highlight = message.id == messages.highlightedMessageId
            val isOpen = message.id == threadPanel.value?.messageId?.value
            // Marks only the first message that is not authored by me and was created after a
            // known read time. For example, with read time 100 and others' messages at 90, 110 and
            // 120, only the message at 110 gets the marker.
            val unreadMarker = !unreadMarkerSet && !message.isAuthoredByUser(me.id) &&
                    readTime is Maybe.Just && message.created.millis > readTime.value

            if (unreadMarker) {
                unreadMarkerSet = true
            }
            // Every non-pending message from the marker onward counts as unread, including my own.
            val unread = unreadMarkerSet && !message.pending
            // The first argument is true when there are no earlier pages or the contact is a
            // thread.
            val showNewDay =
                M2MessageVMBase.newDay(!messages.hasPrev || contact.value.details is ChatContactDetails.Thread, prevM, message)
            val showSender = M2MessageVMBase.shouldShowSender(
                old,
                prevM,
                message,
                contactInfo.value,
                showNewDay,
                messageTags,
                highlight,
                unreadMarker,
                mode.forceShowSender(message)
            )
            // Groups are runs of equal compactness. For compact, compact, normal: the first
            // message starts a group, the second ends it, and the third is both first and last of
            // its own group.
            val isFirstMessage = index == 0
            val isLastMessage = index == latestMessages.size - 1

            val isCurrMessageCompact = message.details?.isCompact() ?: false
            val isNextMessageCompact = if (!isLastMessage) latestMessages[index + 1].details?.isCompact() ?: false else false
            val isFirstOfGroup = isFirstMessage || (isCurrMessageCompact != isPrevMessageCompact)
            val isLastOfGroup = isLastMessage || (isCurrMessageCompact != isNextMessageCompact)
            isPrevMessageCompact = isCurrMessageCompact

            // Reuse is allowed if the sender was shown before or is not needed now. A message that
            // now needs its sender is rebuilt, while one that no longer needs it keeps the old
            // view model.
            val temp = old != null && (old.showSender ||
                !showSender) && old.highlight == highlight && old.isOpen.value == isOpen && old.thread == thread &&
                old.newDay == showNewDay && old.unreadMarker == unreadMarker && old.message == message &&
                old.tags == messageTags && old.permissions == permissions && old.inlineThread == inlineThread &&
                old.unread == unread
                    && old.isLast == isLastMessage
                    && old.isFirstOfGroup == isFirstOfGroup
                    && old.isLastOfGroup == isLastOfGroup

            if (temp) {
                old
            } else {
                // The old lifetime ends before the replacement is built, which disposes
                // subscriptions tied to the old view model.
                old?.lifetime?.terminate()
                val body = lifetime.nested()
                // Only the current value of the emoji reactions is carried into the new view
                // model, defaulting to empty.
                val reactionsModel = old?.reactionsModel
                val emojiReactions = reactionsModel?.emojiReactions
                val value = emojiReactions?.value ?: emptyList()
                M2MessageVm(
                    body,
                    this@M2ChannelVm,
                    message,
                    showSender,
                    unreadMarker,
                    showNewDay,
                    highlight,
                    isOpen,
                    thread,
                    messageTags,
                    permissions,
                    value,
                    inThread = mode is M2ChannelMode.ThreadPanel,
                    firstMessage = !messages.hasPrev && index == 0,
                    editingVm = old?.editingVm ?: mutableProperty(null),
                    inlineThread = inlineThread,
                    isFirst = isFirstMessage,
                    isLast = isLastMessage,
                    isFirstOfGroup = isFirstOfGroup,
                    isLastOfGroup = isLastOfGroup,
                    unread = unread
                )
            }
        }
        // The hidden message view model is reused across rebuilds when its id has not changed.
        val mvm = M2MessagesVm(
            list,
            messages.hasNext,
            messages.hasPrev,
            getMessageHiddenByPlan(
                mvms.value.firstAfterLimitMessage,
                messages.firstAfterLimitMessage,
                permissions
            )
        )
        UserTiming.end(mark)
        return mvm
    }

    /**
     * Returns the previous view model when the hidden message id is unchanged. Otherwise the
     * previous lifetime ends, and a new view model is built that shows the sender and clears every
     * other flag. It returns null when there is no hidden message.
     */
    private fun getMessageHiddenByPlan(
        old: M2MessageVm?,
        hiddenMessage: ChannelItemModel?,
        permissions: ChatPermissions
    ): M2MessageVm? {
        if (old != null && hiddenMessage != null && hiddenMessage.id == old.message.id) {
            return old
        } else {
            old?.lifetime?.terminate()
            if (hiddenMessage != null) {
                val lifetime = this.lifetime.nested()
                val thread = getThreadPreview(
                    hiddenMessage.toRef(client.arena as RefResolver),
                    contact.value,
                    this.lifetime,
                    client,
                    me,
                    channelsVm
                )

                return M2MessageVm(
                    lifetime,
                    this,
                    hiddenMessage,
                    true,
                    false,
                    false,
                    false,
                    false,
                    thread,
                    emptyList(),
                    permissions,
                    inThread = mode is M2ChannelMode.ThreadPanel
                )
            } else {
                return null
            }
        }
    }

    suspend fun processMentionInvite(message: ChannelItemModel, invite: Boolean) {
        // Suggested participants are cleared locally before the server call, so the prompt
        // disappears immediately.
        messagesContainer.applyOptimisticUpdate(
            message.copy(suggestedParticipants = emptyList())
        )
        M2Ex(client.api.m2()).processMentionInvite(message.id, invite)
    }

    suspend fun loadNext() {
        // Operates on whichever list is current at call time, with its duration logged.
        log.traceDuration("Load next") {
            messages.value.loadNext()
        }
    }

    suspend fun loadPrev() {
        log.traceDuration("Load prev") {
            messages.value.loadPrev()
        }
    }

    suspend fun reload() {
        log.traceDuration("Reload") {
            messages.value.reload()
        }
    }

    /**
     * Throws IllegalStateException before readiness and requires the send permission. The
     * 16-character random id is returned so callers can follow the optimistic message. Applying
     * the modification, updating the unread marker and resetting the draft happen in that order.
     */
    fun sendMessage(text: String, attachments: List<Attachment>? = null, mentions: List<EntityMention>? = null, pending: Boolean? = null): String {
        if (!ready.value) error("An attempt to send to a channel while it's not ready")
        permissions.require(ChannelAction.SendMessages)
        val temporaryId = Random.nextString(16)
        val mod = NewMessage(
            text,
            temporaryId,
            attachments,
            pending ?: false,
            draftContainer.tag,
            null,
            mentions
        )
        messages.value.applyModification(mod)
        updateUnreadMarker()
        draftContainer.reset()
        return temporaryId
    }

    suspend fun postponeMessage(text: String, attachments: List<Attachment>? = null, postponingDate: KotlinXDateTime) {
        // Throws when postponing is unsupported or the channel is not ready. Attachments still
        // loading are removed and only AttachmentIn values are sent. The channel id must be
        // non-null, and the draft is reset only after the server call returns.
        if (!supportPostponedMessages.value) error("Postponed messages are not supported for this kind of channel")
        if (!ready.value) error("An attempt to postpone a message while channel is not ready")
        val attachmentsToSend: List<AttachmentIn> = attachments?.stripLoadingAttachments()?.filterIsInstance<AttachmentIn>() ?: emptyList()
        M2Ex(client.api.m2()).sendPostponedMessage(
            ChannelIdentifier.Id(channelId.value!!),
            ChatMessage.Text(text),
            attachmentsToSend,
            postponingDate
        )
        draftContainer.reset()
    }

    suspend fun deleteCurrentOrOriginalMessage(id: String) {
        // Throws NoSuchElementException when the id is not in the current built list.
        val mvm = mvms.value.messages.first { it.message.id == id }
        val projectedItem = mvm.message.projectedItem
        // A message the user may delete is removed locally and nothing else happens.
        if (mvm.canDeleteSelf) {
            messages.value.applyModification(DeleteMessage(id))
            return
        }
        // For a projected item, the original is deleted in its own channel. The local copy is
        // removed only when its thread count is 0 or unknown.
        if (projectedItem != null) {
            val value = mvm.thread?.messageCount?.value
            projectedItem.value?.let { mvm.getOriginalChannel()?.deleteMessage(it.id) }
            if (value in setOf(0, null)) {
                messages.value.applyModification(DeleteMessage(id), false)
            }
        }
    }

    /**
     * Editing operations require the send permission and apply the matching modification to the
     * current list.
     */
    fun deleteMessage(id: String) {
        permissions.require(ChannelAction.SendMessages)
        messages.value.applyModification(DeleteMessage(id))
    }

    fun publishMessage(id: String) {
        permissions.require(ChannelAction.SendMessages)
        messages.value.applyModification(PublishMessage(id))
    }

    fun alterMessage(id: String, text: String, attachments: List<Attachment>? = null, mentions: List<EntityMention>? = null, pending: Boolean? = null) {
        permissions.require(ChannelAction.SendMessages)
        messages.value.applyModification(EditMessage(text, id, attachments, pending, mentions))
    }

    fun removeAttachment(message: ChannelItemModel, toRemove: Attachment) {
        permissions.require(ChannelAction.SendMessages)
        // Runs on the Ui dispatcher within this channel's lifetime, after the permission check.
        launch(Ui, block = M2ChannelVmRemoveAttachmentClosure(toRemove, this, message))
    }

    suspend fun jumpTo(messageId: String) {
        // Jumps to the first item whose id matches, and positions the range on that message link.
        messages.value.jumpTo({ it.id == messageId },
            MessagesRangePosition.MessageLink(messageId)
        )
    }

    /**
     * After the list jump, this waits for a view model with the requested id to appear in mvms,
     * using a temporary lifetime. If the inline thread's channel is loaded, it jumps to the first
     * message newer than that channel's read time and clears its highlight. A missing read time
     * means 0, so the first message is used. The thread is then made visible, and the temporary
     * lifetime ends in finally, even on cancellation.
     */
    suspend fun jumpToInlineThread(messageId: String) {
        messages.value.jumpToInlineThread(messageId)
        val lt = lifetime.nested()
        try {
            lt.derived { mvms.live.messages.find { m -> m.message.id == messageId } }
                .filterNotNull().awaitFirst(lt).let { mvm ->
                    mvm.inlineThread?.let { itvm ->
                        (itvm.thread.value.unsafeGetOrNull() as M2ChannelVm?)?.let { innerChannelVm ->
                            val timeStamp =
                                innerChannelVm.readerVm.contactRecord.value.readTime?.millis ?: 0L
                            innerChannelVm
                                .mvms.value.messages
                                .firstOrNull { it.message.time > timeStamp }
                                ?.let { innerChannelVm.jumpTo(it.message.id); innerChannelVm.highlight(null) }
                        }
                        itvm.setVisible(true)
                    }
                }
        } finally {
            lt.terminate()
        }
    }

    suspend fun jumpTo(date: KotlinXDate) {
        messages.value.jumpToDate(date)
    }

    suspend fun onCacheRetrieval() {
    }

    /**
     * Returns null when there is no floating unread indicator.
     */
    suspend fun jumpTo(): Unit? = floatingUnreadIndicatorVm.value?.onClick(this)

    suspend fun jumpToLatest() {
        log.traceDuration("Jump to latest") {
            messages.value.jumpToLatest()
        }
    }

    fun highlight(messageId: String?) {
        messages.value.highlight(messageId)
    }

    /**
     * Does nothing without a read time. The predicate matches newer, non-pending messages that
     * mention me, and records whether any matched. If none did, this falls back to jumping to the
     * latest messages.
     */
    suspend fun jumpToNextUnread() {
        val contactRecord = readerVm.contactRecord.value
        val readTime = contactRecord.readTime
        val subscribed = contactRecord.subscribed

        if (readTime == null) {
            return
        }

        log.traceDuration("Jump to next unread") {
            var isMessageFound = false
            messages.value.jumpTo(
                { item ->
                    val hasMention =
                        item.created.millis > readTime.millis && item.isMentionedMe(me.id) && !item.pending

                    isMessageFound = isMessageFound || hasMention
                    hasMention
                },
                MessagesRangePosition.FirstUnread(readTime.millis, subscribed)
            )
            if (!isMessageFound) {
                messages.value.jumpToLatest()
            }
        }
    }

    /**
     * Content not loaded yet yields a Loading value. On desktop clients an extension may supply a
     * loading property, with a loaded Unit used when there is none. All other clients get a loaded
     * Unit, and the result is flattened into one loading property.
     */
    val additionalVm = derived {
        contentInfo.live?.let { contentInfo ->
            if (client.clientType.desktop) {
                val context = ChannelAdditionalVmContext(lifetime, this@M2ChannelVm)
                ChannelAdditionalVmEP.getExtension(context, contentInfo) as LoadingProperty<Any>?
                    ?: loadedProperty(Unit)
            } else {
                loadedProperty(Unit)
            }
        } ?: ImmutableLoadingProperty(LoadingValue.Loading)
    }.flatMap(lifetime) { it }.loadingProperty(lifetime)

    companion object {
        // The default m2 wraps the client's API. All arguments are forwarded unchanged to
        // ChannelVmBuilderImpl.
        fun builder(
            featureFlags: FeatureFlagsProvider,
            channelsVm: ChannelsVm,
            lifetime: Lifetime,
            me: Ref<TD_MemberProfile>,
            mode: M2ChannelMode,
            m2: M2 = M2Ex(channelsVm.client.api.m2()),
            messageListProvider: M2MessageListProvider? = null,
            workspace: Workspace,
            postponedMessages: PostponedMessagesVM? = null
        ): ChannelVmBuilder = ChannelVmBuilderImpl(
            channelsVm,
            lifetime,
            me,
            mode,
            featureFlags,
            workspace.apiVersionsVm,
            m2,
            messageListProvider,
            workspace,
            postponedMessages
        )

        // Same as builder but without postponed messages, and the result is wrapped in
        // TestChannelVmBuilder.
        fun builderForTests(
            featureFlags: FeatureFlagsProvider,
            channelsVm: ChannelsVm,
            lifetime: Lifetime,
            me: Ref<TD_MemberProfile>,
            mode: M2ChannelMode,
            m2: M2 = M2Ex(channelsVm.client.api.m2()),
            messageListProvider: M2MessageListProvider? = null,
            workspace: Workspace
        ): ChannelVmBuilder {
            val actualBuilder = ChannelVmBuilderImpl(
                channelsVm,
                lifetime,
                me,
                mode,
                featureFlags,
                workspace.apiVersionsVm,
                m2,
                messageListProvider,
                workspace
            )
            return TestChannelVmBuilder(actualBuilder)
        }
    }
}
