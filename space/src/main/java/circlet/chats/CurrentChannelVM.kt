/*
 * Follows the contact selected in the chat UI and exposes the chat panel state it leads to as a
 * reactive property. Each new ContactState from selectedContact is handed, with its external
 * location, to a coroutine launched on the ui dispatcher. updateChannel turns a state into an
 * AlmostCurrentChannel: it reuses the current channel VM when the main contact is unchanged,
 * otherwise it builds one under a fresh lifetime, and it opens a requested thread inline or in the
 * thread panel. The derived currentChannel reads almostCurrentChannel and maps it to a
 * ChatPanelState. Metrics recorders are cancelled or passed on depending on whether a thread was
 * opened.
 */
package circlet.chats

import circlet.client.api.ChannelAction
import circlet.client.api.ChannelInfoNavigationSource
import circlet.client.api.ChannelInfoPopupTab
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatArena
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.ChannelMetricsRecorder
import circlet.m2.M2ChannelMode
import circlet.m2.channel.M2ChannelVm
import circlet.m2.channel.inlineThreadsFlagEnabled
import circlet.m2.channel.inlineThreadsSupported
import circlet.m2.contacts2.ContactState
import circlet.m2.contacts2.ContactStateRequest
import circlet.m2.contacts2.SelectedContactVm
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.contacts2.isChannelDeleted
import circlet.m2.contacts2.parentContact
import circlet.m2.contacts2.parentMessageId
import circlet.m2.jumper.MessageJumperVMImpl
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.m2.threads.getThreadPreview
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.UnresolvedReferenceException
import circlet.platform.api.getMillis
import circlet.platform.api.id
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetchOrNull
import circlet.platform.metrics.product.Metrics
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.runAndTerminate
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.reactive.CellTracker
import runtime.reactive.Maybe
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.Source
import runtime.reactive.awaitFirst
import runtime.reactive.derived
import runtime.reactive.filterNotNull
import runtime.reactive.isLoaded
import runtime.reactive.isLoading
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.skip
import runtime.reactive.view
import runtime.routing.Location
import runtime.ui

/**
 * The default overrideChannelMode returns the computed mode unchanged and ignores the thread
 * preview.
 */
class CurrentChannelVM(
    final override val lifetime: Lifetime,
    private val workspace: Workspace,
    private val metrics: Metrics,
    val selectedContact: SelectedContactVm,
    private val messageJumperVmProvider: (Lifetimed, M2ChannelVm) -> Property<MessageJumperVMImpl>,
    private val isAppFocused: (Lifetimed) -> Property<Boolean>,
    private val channelInfoPopupController: (
        Lifetimed,
        onTabChanged: (ChannelInfoPopupTab?) -> Unit
    ) -> ChannelInfoPopupController,
    private val overrideChannelMode: (M2ChannelMode, M2ThreadPreviewVm?) -> M2ChannelMode = { mode, _ -> mode },
    private val externalLocationProvider: (ChatContactRecord, ContactStateRequest) -> Location,
    private val isChatDescriptor: () -> Boolean,
    private val handleRouting: (ContactState, Location, KLogger) -> Unit,
) : Lifetimed, Property<ChatPanelState> {
    // The tag carries hashCode() so log lines from separate instances can be told apart.
    internal val log = KLoggers.logger(CurrentChannelVMSpecialInlinedLoggerClosure("CurrentChannelVm(${hashCode()})"))

    // Each channel VM built by updateChannel gets its lifetime from next() on this source.
    private val currentLifetimes = SequentialLifetimes(lifetime)

    // Starts as Loading, so the panel shows loading until the first contact state has been turned
    // into a channel.
    internal val almostCurrentChannel = mutableProperty<AlmostCurrentChannel>(InitializedChatChannel(ChatPanelState.Loading))

    // The cast requires workspace.me to already hold an ARecord when the VM is built. The ref is
    // passed to every thread preview this class creates.
    private val meRef: Ref<TD_MemberProfile> =
        (workspace.me.value as ARecord).let { me ->
            Ref(me.id, me.arenaId, workspace.client.arena as RefResolver)
        }

    // Registers metrics and the focus provider on the shared channelMetrics before any state is
    // observed.
    init {
        workspace.chatVm.channelMetrics.setMetrics(metrics)
        workspace.chatVm.channelMetrics.setFocusProvider(isAppFocused)
    }

    // When the popup tab changes and isChatDescriptor() holds, the current request is reopened
    // with only its tab replaced. A closed popup gives Maybe.Just(null), which clears the tab in
    // the route.
    val channelInfoController: ChannelInfoPopupController = channelInfoPopupController(
        lifetime,
    ) { tab ->
        if (isChatDescriptor()) selectedContact.openRequest(
            selectedContact.currentState.value.request.copy(
                tab = Maybe.Just(
                    tab?.tabKey
                ),
            )
        )
    }

    private val currentChannel = derived {
        when (val almost = getLive(almostCurrentChannel)) {
            is ChannelVMInitializer -> {
                val channel = almost.channel
                val info = getLive(channel.contentInfo)
                // Uses the same parent-or-self rule as mainChannelContact in updateChannel, so the
                // key check below compares like with like.
                val chatContact = getLive(selectedContact.currentState).let { state ->
                    state.result.asNullable?.let { contact ->
                        if (state.request.webFullscreen) {
                            contact
                        } else {
                            contact.parentContact()?.resolve()?.takeIf { contact.parentMessageId() != null }
                                ?: contact
                        }
                    }
                }

                val permissions = getLive(channel.permissions)
                // Missing permissions count as permitted, so only an explicit denial blocks the
                // view.
                val hasViewPermission = permissions?.check(ChannelAction.ViewMessages)?.permitted ?: true

                when {
                    !hasViewPermission -> ChatPanelState.ChatPermissionsDenied
                    // The selected contact has moved on but the channel has not been swapped yet,
                    // so loading is shown instead of the old channel.
                    chatContact != null && chatContact.key != channel.contact.value.key -> ChatPanelState.Loading
                    // Deletion is reported only once the channel is ready.
                    getLive(channel.ready) && getLive(channel.deleted) -> ChatPanelState.ChatNotFound
                    // Active when the jumper is absent, has no ready cell, or has stopped loading,
                    // and content info has arrived. Only a jumper that is still loading keeps the
                    // panel in Loading.
                    setOf(null, false).contains(
                        getLive(almost.messageJumperVm)?.ready?.let { getLive(it) }?.isLoading()
                    ) && info != null -> {
                        ChatPanelState.ChatActive(
                            channel,
                            info,
                            property(getLive(almost.messageJumperVm)?.let {
                                // A jumper is passed to the panel only once it has loaded; until
                                // then the panel gets null.
                                if (getLive(it.ready).isLoaded()) {
                                    it
                                } else {
                                    null
                                }
                            }),
                            almost.metricsRecorder,
                        )
                    }

                    else -> ChatPanelState.Loading
                }
            }

            is ExternalDescriptorChannel -> ChatPanelState.ExternalDescriptor(almost.location)

            is InitializedChatChannel -> almost.chatPanelState
        }
    }

    // skip(1) drops the first value forEach delivers, so changes emits only later updates.
    override val changes: Source<ChatPanelState> = this.skip(1)

    override val value: ChatPanelState
        get() = currentChannel.value

    override fun forEach(lifetime: Lifetime, sink: (ChatPanelState) -> Unit) = currentChannel.forEach(lifetime, sink)

    val lastOpenedContact = mutableProperty<ChatContactRecord?>(null)

    // Lifetime of the channel VM now shown. It is set in init and replaced in updateChannel
    // whenever a new VM is built, and a reused VM keeps the lifetime it already had.
    private var currentLifetime: Lifetime

    init {
        var prevMetricsRecorder: ChannelMetricsRecorder? = null
        // view hands each state its own forEachLi, so the launched block is scoped to that state
        // value.
        selectedContact.currentState.view(
            lifetime
        ) { forEachLi, it ->
            if (it.metricsRecorder != prevMetricsRecorder) {
                // When a new state brings a different recorder, the previous one is cancelled, so
                // one recorder is not left running beside the next.
                prevMetricsRecorder?.cancel()
            }
            prevMetricsRecorder = it.metricsRecorder

            val chatContactRecord = it.result.asNullable
            if (chatContactRecord != null) {
                // Reports contact resolution as soon as a record is present, before any channel
                // work starts.
                it.metricsRecorder?.contactIsResolved(chatContactRecord.channelType, chatContactRecord.key)
            }

            val externalLocation = it.result.asNullable?.let { record ->
                externalLocationProvider(record, it.request)
            }
            // The launched block receives the state, this VM, the external location (null when
            // there is no record) and the per-state lifetime.
            launch(forEachLi, ui, block = CurrentChannelVMClosure2x2(it, this@CurrentChannelVM, externalLocation, forEachLi))
        }

        // Gives currentLifetime its first value from the sequence.
        currentLifetime = currentLifetimes.next()
    }

    internal fun maybeHandleRouting(state: ContactState, externalLocation: Location) {
        // Passes routing to the constructor callback together with this VM's logger.
        handleRouting(state, externalLocation, log)
    }

    // Returns a final panel state when no channel can be built. With no result yet it gives the
    // predefined state or Loading; with a null result the predefined state or ChatNotFound; with a
    // deleted channel it cancels the recorder and gives ChatNotFound. Null means updateChannel
    // should go on and build the channel.
    private fun ContactState.getPredefinedOrFailedChannel(): AlmostCurrentChannel? = when {
        !result.hasValue -> InitializedChatChannel(predefinedContact(request) ?: ChatPanelState.Loading)
        result.asNullable == null -> InitializedChatChannel(predefinedContact(request) ?: ChatPanelState.ChatNotFound)
        result.asNullable?.isChannelDeleted() == true -> {
            metricsRecorder?.cancel()
            InitializedChatChannel(ChatPanelState.ChatNotFound)
        }
        else -> null
    }

    internal suspend fun updateChannel(viewLifetime: Lifetime, state: ContactState): AlmostCurrentChannel {
        val predefinedChannel = state.getPredefinedOrFailedChannel()
        if (predefinedChannel != null) {
            return predefinedChannel
        }

        return try {
            // Non-null here, because the check above returns early whenever the result is missing
            // or null.
            val chatContact: ChatContactRecord = state.result.asNullable!!

            // Outside web fullscreen, a thread contact with a parent message opens its parent
            // channel as the main channel. In fullscreen the contact itself is the main channel.
            val mainChannelContact: ChatContactRecord = if (state.request.webFullscreen) {
                chatContact
            } else {
                chatContact.parentContact()?.resolve()?.takeIf { chatContact.parentMessageId() != null }
                    ?: chatContact
            }
            val threadChannelContact = if (state.request.webFullscreen) {
                null
            } else {
                // A thread is opened beside the main channel only outside fullscreen.
                chatContact.takeIf { it.details is ChatContactDetails.Thread }
            }
            // Example: a thread contact T, not in fullscreen, with request message m and
            // scrollToThread true gives main = T's parent, mainMessage = T's head message id,
            // thread = T, threadMessage = m. With scrollToThread false, mainMessage is null.
            val mainMessageToJump = if (state.request.webFullscreen)
                state.request.messageId
            else if (threadChannelContact != null) {
                if (state.scrollToThread) (threadChannelContact.details as ChatContactDetails.Thread).message.id else null
            } else {
                state.request.messageId
            }
            val threadMessageToJump = if (state.request.webFullscreen)
                null
            else if (threadChannelContact != null) {
                state.request.messageId
            } else {
                null
            }

            val currentChannel = almostCurrentChannel.value.channel
            var mainRecorder: ChannelMetricsRecorder? = null

            log.info {
                "Open: main=${mainChannelContact.key}, mainMessage=$mainMessageToJump, thread=${threadChannelContact?.key}, threadMessage=$threadMessageToJump, current=${currentChannel?.contact?.value?.key}"
            }
            // Reuse is decided by contact id. The reused VM's recorder is kept only if it has
            // already completed.
            val mainChannel = if (mainChannelContact.id == currentChannel?.contact?.value?.id) {
                //we can reuse current vm for the main channel
                (almostCurrentChannel.value as? ChannelVMInitializer)?.metricsRecorder?.takeIf { it.isCompleted }?.let {
                    mainRecorder = it
                }
                currentChannel!!
            } else {
                // A new main channel gets a new lifetime from the sequence, and currentLifetime
                // follows it.
                val newVmLifetime = currentLifetimes.next()
                currentLifetime = newVmLifetime

                // Only a main contact that is itself a thread (the fullscreen case) gets a
                // preview. A head message older than the history limit ends the update with
                // ThreadIsHiddenByLimit.
                val threadPreview = (mainChannelContact.details as? ChatContactDetails.Thread)?.run {
                    val channelId = parent.resolve().channelIdOrNull!!
                    val threadMessageRef = getThreadMessageRef(viewLifetime, message.id, channelId)
                        ?: return InitializedChatChannel(ChatPanelState.ThreadIsHiddenByLimit)
                    getThreadPreview(
                        threadMessageRef,
                        parent.resolve(),
                        newVmLifetime,
                        workspace.client,
                        meRef,
                        workspace.chatVm.channels,
                        true
                    )
                }
                // The first extension returning a non-null mode for this contact wins. With none,
                // Messenger is used.
                val channelMode = channelModeEP.extensions
                    .asSequence()
                    .mapNotNull { f ->
                        f.invoke(mainChannelContact)
                    }
                    .firstOrNull() ?: M2ChannelMode.Messenger()

                // The last argument tells the channel that a thread will be opened next to it.
                workspace.chatVm.channels.channel(
                    newVmLifetime,
                    mainChannelContact,
                    overrideChannelMode(channelMode, threadPreview),
                    mainMessageToJump,
                    threadPreview?.createMessageListProvider(workspace.featureFlags, workspace.apiVersionsVm),
                    threadChannelContact != null
                )
            }
            mainMessageToJump?.let {
                mainChannel.jumpTo(mainMessageToJump)
            }

            // openThread is true only when the thread panel ends up showing the thread. The inline
            // path and a missing preview both give false.
            val openThread = if (threadChannelContact != null) {
                val threadHeadMessageId = (threadChannelContact.details as ChatContactDetails.Thread).message.id
                val inlineThreadsFlag = workspace.inlineThreadsFlagEnabled
                // The feature flag is read once without tracking, since this runs in a coroutine
                // rather than a derived cell.
                if (inlineThreadsFlag(CellTracker.untrack) && mainChannelContact.inlineThreadsSupported) {
                    mainChannel.highlight(null)
                    // The head message is looked up by the thread head id, so the inline thread is
                    // expanded whether or not scrollToThread was requested.
                    val threadHeadMessage = mainChannel.mvms.value.messages.find { it.message.id == threadHeadMessageId }
                    if (threadHeadMessage != null) {
                        // the temporary lifetime is terminated once the inline thread has been handled
                        val lf = LifetimeSource()
                        lf.runAndTerminate {
                            threadHeadMessage.inlineThread?.let {
                                it.isExpanded.value = true
                                threadMessageToJump?.let { threadMessageId ->
                                    val threadVM = it.awaitLoaded(lf.lifetime) ?: return@runAndTerminate
                                    threadVM.jumpTo(threadMessageId)
                                }
                            }
                        }
                    }
                    false
                } else {
                    // An existing highlight is cleared unless it already marks this thread's head.
                    if (mainChannel.messages.value.value.highlightedMessageId != threadHeadMessageId) {
                        mainChannel.highlight(null)
                    }

                    // The thread panel already shows this thread, so its VM is reused, and only
                    // the jump and the new recorder are applied.
                    if (threadHeadMessageId == mainChannel.threadPanel.value?.messageId?.value) {
                        val threadVm = mainChannel.threadPanel.value?.threadVM?.value!!

                        if (threadMessageToJump != null) {
                            threadVm.jumpTo(threadMessageToJump)
                        }

                        mainChannel.threadPanel.value?.setMetricsRecorder(state.metricsRecorder)
                        true
                    } else {
                        // Otherwise the head message is looked up again, and the history limit can
                        // still hide the thread.
                        val channelId = mainChannelContact.channelIdOrNull!!
                        val threadRef = getThreadMessageRef(viewLifetime, threadHeadMessageId, channelId)
                            ?: return InitializedChatChannel(ChatPanelState.ThreadIsHiddenByLimit)

                        // This preview is bound to the VM's own lifetime, unlike the fullscreen
                        // preview above, which uses the new channel lifetime.
                        val threadPreview =
                            getThreadPreview(
                                threadRef,
                                mainChannelContact,
                                lifetime,
                                workspace.client,
                                meRef,
                                workspace.chatVm.channels,
                                true
                            )
                        if (threadPreview != null) {
                            // Suspends until the main channel exposes a thread panel.
                            val panel = mainChannel.threadPanel.filterNotNull().awaitFirst(viewLifetime)
                            panel.open(threadPreview, threadMessageToJump, state.metricsRecorder)
                            true
                        } else {
                            false
                        }
                    }
                }
            } else {
                // With no thread requested, any open thread panel is closed.
                mainChannel.threadPanel.value?.close()
                false
            }

            // Cases: if a completed recorder was reused and no thread opened, the new recorder is
            // cancelled. If no thread opened and nothing was reused, the new recorder becomes the
            // main one. If a thread opened, the recorder went to the thread panel, and
            // mainRecorder stays as reused or null.
            if (mainRecorder != null && !openThread) {
                state.metricsRecorder?.cancel()
            } else {
                // If a thread has been successfully opened, we need to report metrics for the main channel only after the thread has completed loading.
                // On the other hand, if the thread fails to open, we should report metrics right after the main channel has loaded.
                if (!openThread) {
                    mainRecorder = state.metricsRecorder
                }
            }

            // Shows channel info for the main channel. The tab is null when the request names no
            // known tab.
            channelInfoController.show(mainChannel.header, tab(state.request), ChannelInfoNavigationSource.Routing)
            // Carries currentLifetime, which for a reused VM is the lifetime set when that VM was
            // built.
            ChannelVMInitializer(
                currentLifetime,
                mainChannel,
                mainRecorder,
                messageJumperVmProvider
            )
        } catch (ex: UnresolvedReferenceException) {
            // Any ref that cannot be resolved while building the channel ends as ChatNotFound
            // instead of propagating.
            log.error(ex)
            InitializedChatChannel(ChatPanelState.ChatNotFound)
        }
    }

    // Matches the request's tab against tab keys and gives null when none matches.
    private fun tab(request: ContactStateRequest) =
        ChannelInfoPopupTab.entries.firstOrNull { it.tabKey == request.tab }

    // Builds a ref to the message in the channel's chat arena and applies the search history limit
    // to it.
    private suspend fun getThreadMessageRef(
        viewLifetime: Lifetime,
        messageId: String,
        channelId: String
    ): Ref<ChannelItemRecord>? {
        val messageRef = Ref<ChannelItemRecord>(messageId, id(ChatArena, channelId), workspace.client.arena as RefResolver)
        // A message that cannot be fetched skips the limit check, and its ref is still returned.
        val message = messageRef.resolveOrFetchOrNull()

        // Suspends until the tier's history limit is known.
        val limitTime = workspace.tiers.searchHistoryTimeLimit.filterNotNull().awaitFirst(viewLifetime).getMillis()
        // Example: with limitTime 1000 and message time 900 the message lies beyond the limit, so
        // null is returned; with time 1000 or later the ref is returned.
        if (message != null && limitTime > message.time) return null
        return messageRef
    }
}
