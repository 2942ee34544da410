/*
 * Keeps an inline thread under a channel message collapsed until it is needed, then loads the
 * thread's channel view model lazily. The root message is looked up by key in the parent's message
 * map. A contact reference is derived from it, and that contact record drives automatic expansion
 * when the thread has replies. Expansion, whether from that effect or from setVisible, starts one
 * load on a lifetime taken from threadLoadLifetimes, and thread reports Loading until the load
 * finishes. reset collapses the thread and drops the load when the expansion rule no longer holds.
 */
package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.ChannelsVm
import circlet.m2.channel.reading.log
import circlet.m2.contacts2.asThread
import circlet.m2.message.ChatMessageTagExtension
import circlet.m2.message.tags
import circlet.m2.threads.getThreadContact
import circlet.platform.api.Ref
import circlet.platform.api.isTemporary
import circlet.platform.client.property
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.intersect
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.Signal
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.effect
import runtime.reactive.fire
import runtime.reactive.load
import runtime.reactive.mutableProperty
import runtime.reactive.rendezvousSignal
import runtime.reactive.unsafeGetOrNull
import runtime.reactive.property.flatMap

class LazyInlineThreadVM(
    override val lifetime: Lifetime,
    internal val channelsVm: ChannelsVm,
    internal val parentChannel: M2ChannelVm,
    private val key: String,
    private val keyToMessage: Property<Map<String, ChannelItemModel>>,
    private val tagsExtensions: Set<ChatMessageTagExtension>
) : Lifetimed {
    /**
     * Null means no load has started. The first effect only starts a load while this is null, so
     * each expansion loads at most once until reset clears it.
     */
    private val threadLoading = mutableProperty<LoadingProperty<M2ChannelVm>?>(null)
    /**
     * Each next() ends the previous load's lifetime, and clear() in reset ends the current one.
     */
    private val threadLoadLifetimes = SequentialLifetimes(lifetime)

    /**
     * A message without a channelId counts as absent, so thread stays Loaded(null) for it.
     */
    private val rootMessage: Property<ChannelItemModel?> = derived { keyToMessage.live[key]?.takeIf { it.channelId != null } }

    private val hasRootMessage: Property<Boolean> = derived {
        rootMessage.live != null
    }

    /**
     * Null when there is no root message, no thread contact, or the contact is temporary.
     */
    private val contactRef = derived<Ref<ChatContactRecord>?> {
        val contact = getThreadContact(rootMessage.live ?: return@derived null, channelsVm, parentChannel.contact.value)
            ?: return@derived null
        // temporary records cannot be referenced
        if (!contact.isTemporary) Ref(contact.id, contact.arenaId, channelsVm.client.arena) else null
    }

    /**
     * Follows the property for the current reference, or NULL_PROPERTY when there is no reference.
     */
    private val contact = flatMap(contactRef) { rfs -> rfs?.let { property(it) } ?: NULL_PROPERTY }

    val isExpanded = mutableProperty(false)

    /** Forcefully set by user */
    val isUserCommandSetExpanded = mutableProperty(false)

    /**
     * For example, if the thread is expanded with a root message but no load has been set yet,
     * this gives Loading. If it is collapsed, this gives Loaded(null).
     */
    val thread: Property<LoadingValue<M2ChannelVm?>> = derived {
        if (isExpanded.live && hasRootMessage.live) {
            threadLoading.live?.live ?: LoadingValue.Loading
        } else LoadingValue.Loaded(null)
    }

    val loadedThreadOrNull = derived { thread.live.unsafeGetOrNull() }

    internal val focusInput: Signal<Unit> = rendezvousSignal()

    internal val delegateScroll: Signal<Unit> = rendezvousSignal()

    init {
        effect {
            val vm = rootMessage.live

            // A load that is already set is kept. Only expansion with a root message present
            // starts a new one.
            if (!isExpanded.live || threadLoading.value != null) return@effect
            if (!hasRootMessage.live) return@effect
            val ch = vm ?: return@effect

            val targetLt = threadLoadLifetimes.next()
            threadLoading.value = targetLt.load(loadFunction = LazyInlineThreadVMClosure1x1(ch, this@LazyInlineThreadVM, targetLt))
        }
        val hasResolvedTag = derived {
            tagsExtensions.any {
                it.tags(lifetime, rootMessage).live.any { it.resolved.live == true }
            }
        }
        // Auto-expands only when the user has not set the state and the thread has replies. If a
        // tag is resolved, it also requires the thread to be unread. For example, 3 replies with a
        // resolved tag and unread false stays collapsed.
        effect {
            val thread = contact.live ?: return@effect
            val asThread = thread.details.asThread
            val replies = asThread?.replies ?: 0
            if (!isUserCommandSetExpanded.live && !isExpanded.live && replies > 0)
                if (hasResolvedTag.live) {
                    if (thread.unreadStatus?.unread == true) isExpanded.value = true
                }
                else isExpanded.value = true
        }
    }

    fun setVisible(visible: Boolean) {
        // Check if rootMessage is loaded
        val rm = rootMessage.value
        // Scroll and input focus fire only when showing a thread whose root message is loaded.
        if (visible && rm != null) {
            delegateScroll.fire()
            focusInput.fire()
        }
        // Marks the state as user-set, so the auto-expand effect no longer changes it.
        isUserCommandSetExpanded.value = true
        isExpanded.value = visible
    }

    internal fun delegateScroll(
        thread: M2ChannelVm,
        rootMessage: ChannelItemModel
    ) {
        val (scrollMode, reason) = thread.scrollController.modeWithReason.value
        log.debug { "Delegate scroll $scrollMode, $reason from ${thread.key.value} to ${rootMessage.id}" }
        // If the inner thread is focusing a message, the parent gets the same mode with a
        // DelegatedJump reason that carries the root id and the inner controller. Otherwise the
        // parent simply focuses the root message.
        if (scrollMode is ChatScrollableMode.FocusMessage) {
            // вытаскиваем детей инлайн треда до внутреннего треда
            parentChannel.scrollController.setMode(
                scrollMode, ScrollModeChangeReason.DelegatedJump(
                    rootMessage.id, reason, scrollMode, thread.scrollController
                )
            )
        } else
            parentChannel.scrollController.setMode(
                ChatScrollableMode.FocusMessage(rootMessage.id),
                ScrollModeChangeReason.ExpandInlineThread
            )
    }

    suspend fun awaitLoaded(lifetime: Lifetime): M2ChannelVm? {
        // The wait ends as soon as either lifetime ends.
        val lt = lifetime.intersect(this.lifetime)
        return thread.awaitLoaded(lt)
    }

    fun reset() {
        val thread = contact.value ?: return
        val isMarked = tagsExtensions.any { it.tags(lifetime, rootMessage).value.any { tag -> tag.resolved.value == true } }
        val asThread = thread.details.asThread
        val replies = asThread?.replies ?: 0
        // Uses the same rule as auto-expansion. For example, 2 replies with a resolved tag and a
        // read thread gives false, so the thread collapses.
        val shouldBeExpanded = replies > 0 && (!isMarked || thread.unreadStatus?.unread == true)
        if (!shouldBeExpanded) {
            isUserCommandSetExpanded.value = false
            isExpanded.value = false
            // Clearing this lets a later expansion start a fresh load.
            threadLoading.value = null
            threadLoadLifetimes.clear()
        }
    }
}
