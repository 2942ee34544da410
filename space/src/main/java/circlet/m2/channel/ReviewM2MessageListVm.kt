/*
 * Wraps an M2MessageListVm so that each list the delegate emits is republished only after the
 * thread contacts and inline threads of its messages are loaded. Every delegate emission gets an
 * increasing id and goes into a conflated channel. A consumer on the Ui dispatcher preloads the
 * newest pending list, then sets messages, finishedPreloadId and ready. value, changes and forEach
 * read the preloaded copy, and awaitPreload suspends until the list queued at call time has been
 * processed.
 */
package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.m2.ChannelsVm
import circlet.m2.channel.reading.getValue
import circlet.platform.api.Ref
import circlet.platform.api.id
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.intersect
import libraries.coroutines.extra.launchForEach
import libraries.priratia.KLoggers
import libraries.priratia.isShutdownInProgress
import runtime.Ui
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.awaitFirst
import runtime.reactive.awaitLoaded
import runtime.reactive.awaitTrue
import runtime.reactive.derived
import runtime.reactive.filter
import runtime.reactive.mutableProperty

/**
 * Members not overridden here are forwarded to delegate by Kotlin delegation, so they reflect the
 * delegate's own state rather than the preloaded copy.
 */
class ReviewM2MessageListVm(
    override val lifetime: Lifetime,
    val delegate: M2MessageListVm,
    private val channelsVm: ChannelsVm
) : M2MessageListVm by delegate, Lifetimed {
    /**
     * Seeded with the delegate's current list, so value is readable before the first preload
     * finishes, while ready is still false.
     */
    internal val messages = mutableProperty(delegate.value)

    /**
     * Keyed by temporaryId or id. Nothing here removes entries, so a thread VM built for a key is
     * reused for every later list containing that key.
     */
    private val inlineThreadsCache: MutableMap<String, LazyInlineThreadVM> = mutableMapOf()

    /**
     * While this is null, the consumer publishes each list as it arrives and skips preloading.
     */
    val channelVm = mutableProperty<M2ChannelVm?>(null)

    private val log by derived {
        KLoggers.logger("ReviewM2MessageListVm/${channelVm.live?.key?.live}")
    }
    override val ready: MutableProperty<Boolean> = mutableProperty(false)
    internal val finishedPreloadId = mutableProperty(0)
    private val queuedPreloadId = mutableProperty(0)

    // Only the most recent list waiting for preload is kept
    private val m2MessageListPreloader = Channel<Pair<M2MessageList, Int>>(Channel.CONFLATED)

    init {
        val keyToMessage = mutableProperty<Map<String, ChannelItemModel>>(emptyMap())

        // Lists are handled one at a time. If three lists arrive while the first is still
        // preloading, only the third stays pending, so finishedPreloadId can jump from 1 to 3.
        m2MessageListPreloader.launchForEach(lifetime, Ui) scope@{ (messageList, preloadId) ->
            val _channelVm = channelVm.value ?: run {
                messages.value = messageList
                finishedPreloadId.value = preloadId
                ready.value = true
                return@scope
            }
            // Every LazyInlineThreadVM created in preloadCache receives this same property, so
            // updating it first lets the cached thread VMs see the current messages.
            keyToMessage.value = messageList.values.associateBy { it.temporaryId ?: it.id }
            preloadCache(messageList, _channelVm, keyToMessage)
            messages.value = messageList
            finishedPreloadId.value = preloadId
            ready.value = true
        }

        delegate.forEach(lifetime) {
            // Ids increase by one per delegate emission; awaitPreload waits until the finished id
            // reaches the latest value.
            queuedPreloadId.value = queuedPreloadId.value + 1
            // trySend never suspends here, and on a conflated channel it replaces any pair that
            // has not been consumed yet.
            m2MessageListPreloader.trySend(it to queuedPreloadId.value)
        }
    }

    override val value: M2MessageList
        get() = messages.value

    override val changes: Source<M2MessageList>
        get() = messages.changes

    override fun forEach(lifetime: Lifetime, sink: ((M2MessageList) -> Unit)) {
        messages.forEach(lifetime, sink)
    }

    override fun getInlineThread(message: ChannelItemModel): LazyInlineThreadVM? =
        inlineThreadsCache[message.temporaryId ?: message.id]

    override suspend fun awaitPreload(lifetime: Lifetime) {
        // The id is read before suspending, so callers wait for the newest list queued at call
        // time; any later list will have a higher id and also satisfies this wait.
        val currentlyQueued = queuedPreloadId.value
        // For example, if 3 is queued at call time, a finished id of 2 keeps waiting and 3 or
        // higher returns. The wait also ends when either lifetime ends.
        finishedPreloadId.filter { it >= currentlyQueued }
            .awaitFirst(lifetime.intersect(this.lifetime))
    }

    // Resolves thread contacts and loads the inline threads of all non-temporary messages
    internal suspend fun preloadCache(
        messageList: M2MessageList,
        channel: M2ChannelVm,
        keyToMessage: Property<Map<String, ChannelItemModel>>
    ) {
        // All tag extensions must be loaded and ready before any thread VM is built, because each
        // thread VM receives them.
        val tagsExtensions = channel.messagesTagsVm.extensions.awaitLoaded(lifetime)
        tagsExtensions.forEach { ext -> ext.ready.awaitTrue(lifetime) }

        // A custom thread's channel is preferred over message.thread. Messages with neither are
        // skipped.
        val preloadContacts = messageList.values
            .filter { !it.isTemporary }
            .mapNotNull { message ->
                val customThread = message.details?.customThread(channelsVm.client.arena)
                (customThread?.channel ?: message.thread)?.let { threadChannel ->
                    Ref<ChatContactRecord>(
                        threadChannel.id,
                        ChatContactsArena.id(channelsVm.workspace.meID),
                        channelsVm.client.arena
                    )
                }
            }
        // Resolves all contacts in one batch before the thread VMs start loading.
        channelsVm.client.arena.resolveRefsOrFetch(preloadContacts, true)

        val threads = messageList.values
            .filter { !it.isTemporary }
            .map {
                val key = it.temporaryId ?: it.id
                inlineThreadsCache.getOrPut(key) {
                    LazyInlineThreadVM(
                        lifetime,
                        channelsVm,
                        channel,
                        key,
                        keyToMessage,
                        tagsExtensions
                    )
                }
            }
            .mapNotNull {
                // Cancellation is rethrown so the preload stops. Any other failure is logged and
                // that thread is dropped, so one failing thread does not block publishing the
                // list.
                try {
                    it.awaitLoaded(lifetime)
                } catch (t: Throwable) {
                    if (t is InterruptedException || t is CancellationException) {
                        throw t
                    }
                    // During shutdown, failures are expected and logged as warnings only.
                    if (isShutdownInProgress()) {
                        log.warn(t)
                    } else {
                        log.error(t)
                    }
                    null
                }
            }
        log.info { "Loaded ${threads.size} threads" }
    }
}
