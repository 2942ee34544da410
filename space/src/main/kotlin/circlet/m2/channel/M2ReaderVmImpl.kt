package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.reading.Read
import circlet.m2.channel.reading.ReadingAllStrategy
import circlet.m2.channel.reading.ReadingStrategyEvents
import circlet.m2.channel.reading.Reload
import circlet.platform.api.isTemporary
import circlet.platform.api.millis
import circlet.platform.api.nowMs
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Maybe
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.XTrackable
import runtime.reactive.effect
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

/**
 * Reads the whole channel while it is active ([ReadingAllStrategy]): each change of its messages while it is visible
 * and focused marks it read up to its latest message.
 */
internal class M2ReaderVmImpl(
    workspace: Workspace,
    override val lifetime: Lifetime,
    client: KCircletClient,
    private val visibility: ChannelVisibility,
    contactsArena: ClientArena,
    contact: Property<ChatContactRecord>,
    messageListHolder: M2MessageListHolder
) : M2ReaderVm, Lifetimed {

    override val contactRecord: Property<ChatContactRecord> = contact

    private val messageList: Property<M2MessageList> = flatMap(messageListHolder.currentMessages) { it }

    private val strategy = ReadingAllStrategy(lifetime, client, contact, contactsArena, map(contact) { it.unreadStatus?.counter ?: 0 })

    private val events = ReadingStrategyEvents(lifetime, property(strategy))

    // Set once, when the first ready list arrives, to the read time the channel was opened with; moved only by
    // updateUnreadMarker, so the marker stays where it was while the channel is read.
    private val markerReadTime: MutableProperty<Maybe<Long>> = mutableProperty(Maybe.None)
    private var markerSet = false

    override val messagesWithUnreadMarker: Property<Pair<M2MessageList, Maybe<Long>>> =
        map(messageList, markerReadTime) { _, list, readTime -> list to readTime }

    override val floatingUnreadIndicatorVm: Property<FloatingUnreadIndicatorVm?> =
        map(strategy.unread, strategy.totalUnread) { _, unread, count ->
            if (unread) FloatingUnreadIndicatorVm(count, strategy) else null
        }

    override val inlineThreadsEnabled: (XTrackable) -> Boolean = workspace.inlineThreadsFlagEnabled

    init {
        messageList.forEach(lifetime) { list ->
            if (list.ready && !markerSet) {
                markerSet = true
                contact.value.readTime?.let { markerReadTime.value = Maybe.Just(it.millis) }
            }
        }

        // The service's read time is the strategy's baseline whenever the contact changes.
        contact.forEach(lifetime) { events.push(Reload(it)) }

        effect {
            if (visibility.isActive.live) {
                val list = messageList.live
                if (list.ready) {
                    val published = list.values.filter { !it.isTemporary && !it.pending }
                    published.lastOrNull()?.let { last ->
                        events.push(Read(last.created, published.first().created))
                    }
                }
            }
        }
    }

    override fun updateUnreadMarker() {
        markerSet = true
        markerReadTime.value = Maybe.Just(nowMs)
    }
}
