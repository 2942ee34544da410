/*
 * Keeps a reactive, read-only view of one chat channel's message list, built from a live message
 * map, paged server loads and an optional starting snapshot. The list lives in an immutable
 * `state` snapshot. Every change goes through mergeMessages or processMessageUpdates, which set a
 * dirty flag, and subscribers are told only when fireUpdateSignalIfNeeded fires stateSignal.
 * Loads, reloads and jumps run under a Mutex through updateUnderLock, which notifies only after
 * the lock is released. The `loading` property marks a load in flight and stops loadMoreIf from
 * starting another. Live map changes that touch the loaded window are applied in place, and the
 * others are passed on through outsideUpdates.
 */
package circlet.m2.channel

import circlet.client.api.LoadDirection
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessagesRangePosition
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.M2ChannelMode
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.contacts2.subscribed
import circlet.persistence.isIntersecting
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Mark
import circlet.platform.api.UserTiming
import circlet.platform.api.aDateTime
import circlet.platform.api.millis
import circlet.platform.api.toDate
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.Ui
import runtime.assertUIDispatcher
import runtime.async.backoff
import runtime.reactive.Maybe
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMap
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.Source
import runtime.reactive.asMaybe
import runtime.reactive.fire
import runtime.reactive.filter
import runtime.reactive.filterNotNull
import runtime.reactive.mutableProperty
import runtime.reactive.orElse
import runtime.reactive.property.map
import runtime.reactive.skip
import runtime.reactive.whenTrue

/**
 * Every subscription and coroutine started in init is bound to the constructor lifetime. A
 * non-null initialState seeds the list before any load runs.
 */
class M2ChannelMessagesReadonlyVm(
    override val lifetime: Lifetime,
    internal val mode: M2ChannelMode,
    internal val messages: ChatMessagesContainer,
    override val contact: Property<ChatContactRecord>,
    override val channel: Property<M2ChannelRecord?>,
    override val provider: M2MessageListProvider,
    internal val listInitializer: M2MessageListInitializer,
    initialState: M2MessageList?
) : M2MessageListReadonlyVm, Lifetimed {

    /**
     * filtered messages that are available in M2ChannelMessagesReadonlyVm
     */
    // keeps delivered messages (channelId != null) and temporary ones
    internal val messagesMap = provider.liveMessagesView(lifetime, messages).filter(lifetime) { (_, m) -> m.channelId != null || m.isTemporary }

    /**
     * Throws IllegalStateException through checkNotNull while the contact has no channel id yet.
     * Every server load and range lookup reads it at call time.
     */
    internal val channelId: String
        get() = checkNotNull(contact.value.channelIdOrNull) { "Channel is not ready" }


    /**
     * Paged loads and the range lookups in jumpToImpl go through this wrapper. jumpToDate and
     * jumpToLatest instead pass the bare provider to their initializers.
     */
    internal val providerProxy = M2MessageListWithPersistence(messages.persistence, provider, messagesMap)

    /**
     * Page size taken from the mode. At zero, loadMoreIf never loads and initFromServerImpl builds
     * an empty list without calling any initializer.
     */
    internal val limit: Int
        get() = mode.loadMoreSize

    /**
     * Serializes the load, reload and jump operations. processMessageUpdates and highlight write
     * state without taking it.
     */
    private val stateLock = Mutex()
    /**
     * Carries no payload. Listeners read `state` when it fires.
     */
    private val stateSignal: Signal<Unit> = Signal.create()

    internal val log: KLogger = KLoggers.logger(M2ChannelMessagesReadonlyVmSpecialInlinedLoggerClosure("M2ChannelMessagesReadonlyVm(${contact.value.key})"))


    /**
     * Dirty flag set by every assignment to state and cleared when the signal fires, so several
     * writes inside one locked action produce a single notification.
     */
    private var stateUpdated: Boolean = false
    /**
     * Replaced as a whole on every change and never mutated, so a snapshot handed to a listener
     * stays stable.
     */
    private var state = M2MessageList()
        set(value) {
            field = value
            stateUpdated = true
        }


    /**
     * Order here: seed from the snapshot, subscribe to our own state, subscribe to map batches,
     * start the server load, then start the arena load once messages.ready turns true.
     */
    init {
        log.info { "Use initializer: ${listInitializer::class.simpleName}" }
        // State is still empty at this point, so mergeMessages takes the merge path. The
        // Maybe.Just wrappers make the snapshot's highlight and firstAfterLimit values win, even
        // when they are null.
        if (initialState != null) {
            mergeMessages(
                messages = initialState.values,
                firstAfterLimitMessage = Maybe.Just(initialState.firstAfterLimitMessage),
                highlightedMessageId = Maybe.Just(initialState.highlightedMessageId),
                ready = initialState.ready,
                hasNext = initialState.hasNext,
                hasPrev = initialState.hasPrev,
            )
        }

        // forEach calls the sink at once, so this launches once for the current state and again on
        // every later notification.
        forEach(lifetime) { sn ->
            launch(lifetime, Ui) {
                M2ChannelMessagesReadonlyVmClosure3x1(this@M2ChannelMessagesReadonlyVm, sn).invoke(this)
            }
        }


        // All changes in one batch are applied first, then at most one notification fires for the
        // whole batch.
        messagesMap.batchChange.forEach(lifetime) { updates ->
            processMessageUpdates(updates)
            fireUpdateSignalIfNeeded()
        }

        // The timing mark is ended inside preload after the locked action returns.
        val serverMark = UserTiming.start("MessageList:loadFromServer(${contact.value.key})")
        launch(lifetime, Ui) {
            preload(serverMark) {
                updateUnderLock(action = M2ChannelMessagesReadonlyVmClosure5x1x1(this@M2ChannelMessagesReadonlyVm))
            }
        }

        val arenaMark = UserTiming.start("MessageList:loadFromArena")

        messages.ready.whenTrue(lifetime) {
            launch(lifetime, Ui) {
                M2ChannelMessagesReadonlyVmClosure6x1(this@M2ChannelMessagesReadonlyVm, arenaMark).invoke(this)
            }
        }
    }


    /**
     * Inline wrapper that logs start and end around the block, then closes the timing mark. If the
     * block throws, the end trace and UserTiming.end are not reached.
     */
    private inline fun preload(mark: Mark, preload: () -> Unit) {
        log.trace { "[${mark.key}] started" }
        preload()
        log.trace { "[${mark.key}] ended" }
        UserTiming.end(mark)

    }

    /**
     * A FilteredMessageListProvider supplies its own count. Otherwise the count comes from the
     * channel record, and it is 0 when the record or its count is null.
     */
    override val totalMessages: Property<Int> = when (provider) {
        is FilteredMessageListProvider -> map(provider.totalMessages) {
            it ?: 0
        }
        else -> map(channel) {
            it?.totalMessages ?: 0
        }
    }

    /**
     * Returns the current snapshot without taking the lock.
     */
    override val value: M2MessageList
        get() = state

    /**
     * Subscribes before emitting the current value, so a sink sees the present state and then
     * every later notification. A lifetime that has already ended gets nothing.
     */
    override fun forEach(lifetime: Lifetime, sink: (M2MessageList) -> Unit) {
        if (lifetime.isTerminated) {
            return
        }

        stateSignal.forEach(lifetime) {
            sink(state)
        }
        sink(state)
    }

    /**
     * Loads an older page under the lock without the serverReady, loading, limit and hasPrev
     * checks that loadPrev applies.
     */
    override suspend fun resetLimit() {
        updateUnderLock {
            loadPrevImpl()
        }
    }


    override suspend fun loadPrev() {
        loadMoreIf({ hasPrev }) { loadPrevImpl() }
    }


    override suspend fun loadNext() {
        loadMoreIf({ hasNext }) { loadNextImpl() }
    }

    /**
     * Listeners run after the lock is released, so a listener that starts another locked operation
     * does not wait on this one.
     */
    private suspend fun updateUnderLock(forceSignal: Boolean = false, beforeSignalFired: () -> Unit = {}, action: suspend () -> Unit) {
        stateLock.withLock {
            action()
        }
        beforeSignalFired()
        fireUpdateSignalIfNeeded(forceSignal)
    }

    /**
     * Publishes the first LoadingState recorded since the previous call (null if none), clears the
     * record, runs the action under the lock, and always resets loading to null afterwards.
     */
    override suspend fun executeUnderLoading(action: suspend () -> Unit) {
        stateLock.withLock {
            try {
                loading.value = changedLoadingStatus.firstOrNull()
                changedLoadingStatus.clear()

                action()
            } finally {
                loading.value = null
            }
        }
    }

    /**
     * forceSignal notifies even when no state write happened, for example when jumpToDate finds no
     * matching message.
     */
    private fun fireUpdateSignalIfNeeded(forceSignal: Boolean = false) {
        if (stateUpdated || forceSignal) {
            stateUpdated = false
            stateSignal.fire()
        }
    }

    /**
     * Loads only if the server data arrived, nothing is loading, limit is positive and the
     * predicate holds on the current state. Otherwise it calls delay(1) while still holding the
     * lock.
     */
    internal suspend fun loadMoreIf(shouldApply: M2MessageList.() -> Boolean, load: suspend () -> Unit) {
        updateUnderLock {
            if (state.serverReady && loading.value == null && limit > 0 && shouldApply(state)) {
                load()
            } else {
                delay(1)
            }
        }
    }

    /**
     * With reload=true the result replaces the state rather than merging. Maybe.Just makes the
     * result's firstAfterLimitMessage overwrite the old one even when it is null. The finally
     * block clears loading on both success and failure.
     */
    internal suspend fun initFromServerImpl(initializer: M2MessageListInitializer, reload: Boolean) {
        try {
            val init = if (limit == 0) {
                M2MessageList()
            } else {
                backoff {
                    M2ChannelMessagesReadonlyVmInitFromServerImplListClosure(initializer, this@M2ChannelMessagesReadonlyVm).invoke()
                }
            }
            log.trace { "Load ${init.values.size} messages from server${init.values.takeIf { it.isNotEmpty() }?.run { ": ${first().id} - ${last().id}" } ?: ""}" }
            mergeMessages(
                messages = init.values,
                firstAfterLimitMessage = Maybe.Just(init.firstAfterLimitMessage),
                highlightedMessageId = init.highlightedMessageId.asMaybe(),
                scrollRequest = init.scrollRequest,
                ready = init.ready,
                hasNext = init.hasNext,
                hasPrev = init.hasPrev,
                reload = reload,
            )
        } finally {
            loading.value = null
        }
    }

    /**
     * Anchors on the newest delivered message, because temporary ones have no server position;
     * from is null when none is loaded. Passing loadAnchor lets a page that does not overlap the
     * window still merge. Example: the window holds times 10..20 and the page returns 21..30; the
     * ranges do not intersect, but anchor 20 lies inside 10..20, so the page is appended instead
     * of replacing the list.
     */
    private suspend fun loadNextImpl() {
        loading.value = LoadingState.Next
        try {
            val message = state.values.lastOrNull { !it.isTemporary }
            val from = message?.created
            val response = backoff { providerProxy.load(channelId, from, limit, LoadDirection.Next, messages) }
            val messageModels = response.range.messages.resolveModel(messages)
            mergeMessages(messages = messageModels, hasNext = response.hasNext, loadAnchor = message)
        } finally {
            loading.value = null
        }
    }

    /**
     * Mirror of loadNextImpl, anchored on the oldest delivered message. It also overwrites
     * firstAfterLimitMessage with the page's value, clearing it when the page has none.
     */
    private suspend fun loadPrevImpl() {
        loading.value = LoadingState.Prev
        try {
            val message = state.values.firstOrNull { !it.isTemporary }
            val from = message?.created
            val response = backoff {
                providerProxy.load(channelId, from, limit, LoadDirection.Prev, messages)
            }
            val messageModels = response.range.messages.resolveModel(messages)
            val firstAfterLimit = response.range.firstAfterLimitMessage?.let { it.resolveModel(messages) }
            mergeMessages(
                messages = messageModels,
                firstAfterLimitMessage = Maybe.Just(firstAfterLimit),
                hasPrev = response.hasPrev,
                loadAnchor = message,
            )
        } finally {
            loading.value = null
        }
    }

    /**
     * Picks an initializer from the contact. A soft reload is used only when soft is requested and
     * initFromPreviousState can rebuild from the current list; otherwise a full server load
     * replaces the state.
     */
    override suspend fun reload(soft: Boolean) {
        updateUnderLock {
            val initializer = M2MessageListInitializer.initializerByContact(contact.value, mode, messages.workspace)
            val softReloadState = initializer.initFromPreviousState(state, mode.initialListSize(initializer, contact.value))
            if (soft && softReloadState != null) {
                val (s, scrollRequest) = softReloadState
                softReload(s, scrollRequest)
            } else {
                initFromServerImpl(initializer, true)
            }
        }
    }

    /**
     * Finds where the new list's first id sits in the current list. Example: current ids [a,b,c,d]
     * and new [c,d] give index 2, so the list moved: older items were dropped and hasPrev is
     * forced true. Index 0, or -1 when the id is absent, leaves hasPrev as it was. Highlight is
     * always cleared.
     */
    private fun softReload(messages: List<ChannelItemModel>, scrollRequest: ChatMessagesScrollRequest) {
        val index = state.values.indexOfFirst { it.id == messages.firstOrNull()?.id }
        val moved = (index > 0)
        val firstAfterLastMessage = if (moved) Maybe.Just(null) else Maybe.None

        mergeMessages(
            messages = messages,
            firstAfterLimitMessage = firstAfterLastMessage,
            highlightedMessageId = Maybe.Just(null),
            scrollRequest = scrollRequest,
            ready = state.ready,
            hasNext = state.hasNext,
            hasPrev = if (moved) true else state.hasPrev,
            reload = true)
    }

    /**
     * Writes the id outside the lock and, unlike mergeMessages, does not check that the id is in
     * the loaded list. The signal is forced so listeners always hear of it.
     */
    override fun highlight(messageId: String?) {
        state = state.copy(highlightedMessageId = messageId)
        fireUpdateSignalIfNeeded(true)
    }

    /**
     * If the first loaded message is on or after the target date, the date lies before the window,
     * so it fetches from the server. Otherwise it looks for a message on exactly that date in the
     * loaded list and falls back to the server. Example: the window starts on day D+2 and the
     * target is day D, so the server path is taken. The jump then goes by the found id; if none is
     * found, state stays unchanged but the forced signal still fires.
     */
    override suspend fun jumpToDate(messageDate: KotlinXDate) {
        updateUnderLock(forceSignal = true) {
            val firstValue = state.values.firstOrNull()
            val response = if (firstValue?.created?.aDateTime?.toDate()?.let { date -> date >= messageDate } == true) {
                val model = FirstOnDate(messageDate).initFromServer(channelId, provider, limit, messages)
                model.values.firstOrNull { value ->
                    value.created.aDateTime.toDate() >= messageDate
                }
            } else {
                state.values.firstOrNull { value ->
                    value.created.aDateTime.toDate() == messageDate
                } ?: run {
                    val model = FirstOnDate(messageDate).initFromServer(channelId, provider, limit, messages)
                    model.values.firstOrNull { value ->
                        value.created.aDateTime.toDate() >= messageDate
                    }
                }
            }
            if (response != null) {
                jumpToImpl({ it.id == response.id }, MessagesRangePosition.MessageLink(response.id))
            }
        }
    }

    /**
     * A message that is already loaded causes only an empty merge, which sets the scroll request
     * and a highlight; the highlight is set only for a MessageLink position. Otherwise it fetches
     * a range around the position and merges it. It returns the matched message, or null when the
     * range is empty or lacks it.
     */
    private suspend fun jumpToImpl(
        messagePredicate: (ChannelItemModel) -> Boolean,
        messageRangePosition: MessagesRangePosition,
        doScroll: Boolean = true
    ): ChannelItemModel? {
        var existingMessage = state.values.firstOrNull(messagePredicate)

        log.trace { "Jump to ${messageRangePosition}" }

        if (existingMessage != null) {
            mergeMessages(
                messages = emptyList(),
                highlightedMessageId = Maybe.Just(if (doScroll) (messageRangePosition as? MessagesRangePosition.MessageLink)?.id else null),
                scrollRequest = if (doScroll) ChatMessagesScrollRequest.FocusMessage(existingMessage.id).markAsJump() else null,
            )
            return existingMessage
        } else {
            loading.value = LoadingState.Next
            try {
                val aroundMessage = providerProxy.range(channelId, messageRangePosition, limit, messages)
                val messageModels = aroundMessage.range.messages.resolveModel(messages)
                existingMessage = messageModels.firstOrNull(messagePredicate)
                if (messageModels.isNotEmpty()) {
                    // When the server gives no flag, it guesses from page size, but only if the
                    // range reaches past the window's edge. Example: limit 50, 50 returned, and
                    // the first is older than the window's oldest delivered message, so hasPrev is
                    // true. An empty window compares against -1 (or Long.MAX_VALUE), so the result
                    // is null and mergeMessages decides.
                    val hasPrev = aroundMessage.hasPrev ?: (messageModels.size >= limit).takeIf { messageModels.first().time < (state.values.firstOrNull { !it.isTemporary }?.time ?: -1L) }
                    val hasNext = aroundMessage.hasNext ?: (messageModels.size >= limit).takeIf { messageModels.last().time > (state.values.lastOrNull { !it.isTemporary }?.time ?: Long.MAX_VALUE) }
                    mergeMessages(
                        messages = messageModels,
                        firstAfterLimitMessage = Maybe.Just(aroundMessage.range.firstAfterLimitMessage?.let { it.resolveModel(messages) }),
                        highlightedMessageId = Maybe.Just(if (doScroll) existingMessage?.id else null),
                        scrollRequest = if (doScroll) existingMessage?.let { ChatMessagesScrollRequest.FocusMessage(it.id).markAsJump() } else null,
                        hasNext = hasNext,
                        hasPrev = hasPrev,
                    )
                }
            } finally {
                loading.value = null
            }
            return existingMessage
        }

    }

    override suspend fun jumpTo(messagePredicate: (ChannelItemModel) -> Boolean, messageRangePosition: MessagesRangePosition) {
        updateUnderLock(forceSignal = true) {
            jumpToImpl(messagePredicate, messageRangePosition)
        }
    }

    /**
     * Loads the range if needed but sets no highlight or scroll request.
     */
    override suspend fun jumpToInlineThread(messageId: String) {
        updateUnderLock(forceSignal = true) {
            jumpToImpl({ it.id == messageId }, MessagesRangePosition.MessageLink(messageId), doScroll = false)
        }
    }

    /**
     * If newer messages exist beyond the window, it loads the latest page from the server. If not,
     * the window already ends at the newest message, so only a scroll-to-bottom request is merged.
     */
    override suspend fun jumpToLatest() {
        log.trace { "Jump to latest" }
        updateUnderLock(forceSignal = true) {
            if (state.hasNext) {
                loading.value = LoadingState.Next
                try {
                    val initializer = LatestMessagesProvider()
                    val init = initializer.initFromServer(channelId, provider, mode.initialListSize(initializer, contact.value), messages) ?: M2MessageList()
                    mergeMessages(
                        messages = init.values,
                        firstAfterLimitMessage = init.firstAfterLimitMessage.asMaybe(),
                        highlightedMessageId = init.highlightedMessageId.asMaybe(),
                        scrollRequest = init.scrollRequest?.markAsJump(),
                        ready = init.ready,
                        hasNext = init.hasNext,
                    )
                } finally {
                    loading.value = null
                }
            } else {
                mergeMessages(
                    messages = emptyList(),
                    scrollRequest = ChatMessagesScrollRequest.ScrollToBottom().markAsJump()
                )
            }
        }
    }

    /**
     * Builds a separate instance sharing lifetime, container, contact and channel, with no
     * starting snapshot. The default initializer anchors on the contact's read time and
     * subscription.
     */
    override fun applyProvider(provider: M2MessageListProvider, listInitializer: M2MessageListInitializer?): M2MessageListReadonlyVm {
        return M2ChannelMessagesReadonlyVm(lifetime, mode, messages, contact, channel, provider, listInitializer ?: FirstUnreadAnchor(contact.value.readTime?.millis, contact.value.subscribed), null)
    }

    /**
     * Receives, once per batch, the map changes that were not applied to the window. The list may
     * be empty.
     */
    override val outsideUpdates: SignalImpl<Iterable<ObservableMap.Change<String, ChannelItemModel>>> = SignalImpl()

    /**
     * A temporary message replaced by a delivered one is reported as IdReceived rather than a
     * content update.
     */
    private fun logUpdates(updates: Iterable<ObservableMap.Change<String, ChannelItemModel>>) {
        fun logAdded(id: String, isTemporary: Boolean) = "Added(id=$id${if (isTemporary) ",isTemporary=true" else ""})"

        fun logRemoved(id: String, isTemporary: Boolean) = "Removed(id=$id${if (isTemporary) ",isTemporary=true" else ""})"

        fun logContentUpdated(id: String, isTemporary: Boolean) = "ContentUpdated(id=$id${if (isTemporary) ",isTemporary=true" else ""})"

        fun logIdReceived(temporaryId: String, id: String) = "IdReceived(temporaryId=$temporaryId,id=$id)"

        log.trace {
            updates.mapNotNull {
                val oldValue = it.oldValue
                val newValue = it.newValue
                when {
                    oldValue == null && newValue != null -> {
                        logAdded(newValue.id, newValue.isTemporary)
                    }

                    oldValue != null && newValue == null -> {
                        logRemoved(oldValue.id, oldValue.isTemporary)
                    }

                    oldValue != null && newValue != null -> {
                        if (oldValue.isTemporary && !newValue.isTemporary) {
                            logIdReceived(oldValue.id, newValue.id)
                        } else {
                            logContentUpdated(newValue.id, newValue.isTemporary)
                        }
                    }

                    else -> {
                        null
                    }
                }
            }.joinToString(prefix = "Updates: ", separator = ",\n")
        }
    }

    /**
     * Must run on the UI dispatcher. A key not in the window is added only as a plain insertion
     * while nothing newer is unloaded, and only if it is no older than the earliest delivered
     * message or nothing older is unloaded. Example: earliest delivered is time 100 and hasPrev is
     * true, so a new message at time 90 is not added and goes to outsideUpdates. A known key is
     * removed or replaced in place.
     */
    private fun processMessageUpdates(updates: Iterable<ObservableMap.Change<String, ChannelItemModel>>) {
        assertUIDispatcher()

        val updatedMessages = state.values.toMutableList()
        val removedMessages = mutableSetOf<String>()

        val irrelevantUpdates = mutableListOf<ObservableMap.Change<String, ChannelItemModel>>()

        logUpdates(updates)

        for (update in updates) {
            // Matches by key against ids, so a temporary id rekeyed to a server id is not found
            // here.
            val index = updatedMessages.indexOfLast { it.id == update.key }
            val newValue = update.newValue
            val oldValue = update.oldValue
            var consumed = false

            if (index < 0) {

                // new messages are appended only when there is nothing more to load after the current list
                if (!state.hasNext && newValue != null && oldValue == null) {
                    val firstDeliveredMessage = updatedMessages.filter { !it.isTemporary }.minByOrNull { it.time }
                    // Reads as (firstDelivered exists and is not newer) or !hasPrev, because &&
                    // binds tighter than ||.
                    if (firstDeliveredMessage != null && firstDeliveredMessage.time <= newValue.time || !state.hasPrev) {
                        updatedMessages.add(newValue)
                        consumed = true
                    }
                }
            } else {
                when {
                    newValue == null && oldValue != null -> {
                        // entity removed
                        removedMessages.add(updatedMessages[index].id)
                        updatedMessages.removeAt(index)
                        consumed = true
                    }

                    newValue != null && oldValue != null -> {
                        consumed = true
                        updatedMessages[index] = newValue
                    }
                }
            }

            if (!consumed) {
                irrelevantUpdates.add(update)
            }
        }

        // The removed ids are passed to leftMerge together with the edited copy.
        if (updatedMessages.isNotEmpty() || removedMessages.isNotEmpty()) {
            state = state.copy(values = leftMerge(state.values, updatedMessages, removedMessages))
        }

        // Fires on every batch, even when every change was applied.
        outsideUpdates.fire(irrelevantUpdates)
    }

    /**
     * Merges [messages] into the current state when they overlap it, otherwise replaces the state with them.
     */
    internal fun mergeMessages(
        messages: List<ChannelItemModel>,
        firstAfterLimitMessage: Maybe<ChannelItemModel?> = Maybe.None,
        highlightedMessageId: Maybe<String?> = Maybe.None,
        scrollRequest: ChatMessagesScrollRequest? = null,
        ready: Boolean = true,
        hasNext: Boolean? = null,
        hasPrev: Boolean? = null,
        initialLoadFromArena: Boolean = false,
        reload: Boolean = false,
        loadAnchor: ChannelItemModel? = null,
    ) {
        // The window counts as at the newest end when nothing newer is unloaded and it holds a
        // delivered message, or when nothing older is unloaded either.
        fun isLatestMode(messages: List<ChannelItemModel>, hasNext: Boolean, hasPrev: Boolean): Boolean =
            !hasNext && (messages.any { !it.isTemporary } || !hasPrev)

        // A result that is not ready is ignored entirely, leaving state untouched.
        if (!ready) {
            return
        }

        // Merging is allowed unless reloading, when either side is empty, the two ranges overlap,
        // or the load anchor lies inside the current range.
        val canBeMerged = !reload && (
                messages.isEmpty() || state.values.isEmpty() ||
                        isIntersecting(messageComparator, Pair(messages.first(), messages.last()), Pair(state.values.first(), state.values.last())) ||
                        loadAnchor != null && isIntersecting(messageComparator, Pair(state.values.first(), state.values.last()), Pair(loadAnchor, loadAnchor)))

        // An arena result that does not connect to the current window is dropped instead of
        // replacing it.
        if (!canBeMerged && initialLoadFromArena) {
            return
        }

        val wasInLatestMode = canBeMerged && isLatestMode(state.values, state.hasNext, state.hasPrev)
        // In the replace path, missing flags count as true, so the new list is assumed not to
        // reach either end.
        val willBeInLatestMode = if (canBeMerged) isLatestMode(state.values + messages, hasNext ?: state.hasNext, hasPrev ?: state.hasPrev) else isLatestMode(messages, hasNext
            ?: true, hasPrev ?: true)

        // On entering latest mode, it pulls in all live map messages from the earliest delivered
        // one onward, plus temporaries. This brings in messages that processMessageUpdates skipped
        // while the window did not reach the end.
        val switchedToLatestMode = !wasInLatestMode && willBeInLatestMode

        val mergedWithState = if (canBeMerged) (leftMerge(state.values, messages)) else messages
        val merged = if (switchedToLatestMode) {
            val deliveredStartMessages = mergedWithState.filter { !it.isTemporary }.minByOrNull { it.time }
            val deliveredMessages = messagesMap.values.filter { deliveredStartMessages == null || it.isTemporary || it.time >= deliveredStartMessages.time }
            leftMerge(mergedWithState, deliveredMessages)
        } else mergedWithState

        // A passed flag always wins; otherwise the state's value is kept when merging, and true is
        // used when replacing.
        val _hasNext = if (canBeMerged) hasNext ?: state.hasNext else hasNext ?: true
        val _hasPrev = if (canBeMerged) hasPrev ?: state.hasPrev else hasPrev ?: true

        val _scrollRequest = if (canBeMerged) scrollRequest ?: state.scrollRequest else scrollRequest
        // Maybe.Just overrides the state even with null, and Maybe.None keeps the state's value.
        // Replacing uses the passed value alone.
        val _highlightedId = if (canBeMerged) orElse(highlightedMessageId, state.highlightedMessageId) else highlightedMessageId.asNullable
        val _firstAfterLimitMessage = if (canBeMerged) orElse(firstAfterLimitMessage, state.firstAfterLimitMessage) else firstAfterLimitMessage.asNullable

        // A highlight id is kept only if that message is in the merged list. ready and serverReady
        // are always set true here.
        state = M2MessageList(
            values = merged,

            hasNext = _hasNext,
            hasPrev = _hasPrev,
            ready = true,
            serverReady = true,

            highlightedMessageId = _highlightedId.takeIf { merged.any { message -> message.id == _highlightedId } },

            firstAfterLimitMessage = _firstAfterLimitMessage,

            scrollRequest = _scrollRequest)
    }

    /**
     * Starts as Next, so loadMoreIf refuses until the first server load clears it.
     */
    override val loading: MutableProperty<LoadingState?> = mutableProperty(LoadingState.Next)
    /**
     * Non-null loading values seen since the last executeUnderLoading call; the init block below
     * fills it.
     */
    private val changedLoadingStatus: MutableSet<LoadingState> = mutableSetOf()

    /**
     * Skips the value forEach delivers on subscribe, so only later states arrive.
     */
    override val changes: Source<M2MessageList> = skip(1)

    /**
     * Must stay after the loading and changedLoadingStatus declarations, since Kotlin runs
     * initializers and init blocks in declaration order.
     */
    init {
        loading.filterNotNull().forEach(lifetime) { state -> changedLoadingStatus.add(state) }
    }
}
