/*
 * Tracks postponed chat messages kept in a client arena and derives per-channel views of them. The
 * arena is looked up and fully loaded on the Ui dispatcher at construction, and every derived map
 * stays empty until that finishes. Records flow into grouped maps, from which the newest message
 * and the next message to send are picked, and the map keys are passed to the contacts resolver.
 */
package circlet.m2

import circlet.client.api.chat.PostponedChannelItem
import circlet.client.api.chat.PostponedChannelItemArena
import circlet.m2.channel.AsyncContactsResolver
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.collections.filterOutNullValues
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.Ui

class PostponedMessagesVM(
    private val client: KCircletClient,
    private val contactsResolver: AsyncContactsResolver
) : Lifetimed {
    override val lifetime: Lifetime get() = client.lifetime

    private val postponedArena = mutableProperty<ClientArena?>(null)

    /**
     * Null until the arena is set.
     */
    private val messages = derived {
        postponedArena.live?.recordsLive<PostponedChannelItem>(lifetime)?.live
    }

    private val messagesByChannelId = derived {
        messages.live?.groupBy { it.channelId }.orEmpty()
    }

    /**
     * A message in channel C with parentId P is grouped under P, and C is then mapped to P's list,
     * replacing C's own entry because the right side of plus wins.
     */
    val displayedMessagesByChannelId = derived {
        // threads and all messages not related to threads
        val channelPostponedMessages = messages.live?.groupBy { it.parentId ?: it.channelId }.orEmpty()

        // only threads
        val threadPostponedMessages = messages.live?.filter { it.parentId != null && messagesByChannelId.live[it.channelId] != null }
            ?.associate { it.channelId to channelPostponedMessages[it.parentId] }
            ?.filterOutNullValues()
            .orEmpty()

        (channelPostponedMessages + threadPostponedMessages)
            .mapValues { it.value.sortedWith(compareBy(PostponedChannelItem::postpone)) }
    }

    val lastCreatedMessageByChannelId = derived {
        // Messages with a null time are skipped, so a key maps to null if none has a time.
        displayedMessagesByChannelId.live.mapValues { value -> value.value.filter { it.time != null }.maxByOrNull { it.time!! } }
    }

    val nextMessageByChannelId = derived {
        // Uses raw channel grouping, ignoring thread parents.
        messagesByChannelId.live.mapValues { it.value.minWithOrNull(compareBy(PostponedChannelItem::postpone)) }
    }


    private val postponedContactsIds =  derived {
        // Keys include parent ids as well as channel ids.
        lastCreatedMessageByChannelId.live.keys
    }

    init {
        launch(lifetime, Ui) {
            postponedArena.value = client.arena.lookupArena(PostponedChannelItemArena.prefix, true, "M2PostponedVM").also { it.ensureFullyLoaded() }
        }

        contactsResolver.addContactsSource(lifetime, postponedContactsIds)
    }
}
