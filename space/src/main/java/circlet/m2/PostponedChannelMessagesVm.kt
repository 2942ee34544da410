/*
 * Derives, for one channel, reactive views of the shared postponed-message maps, keyed by the
 * channel's live id, so each view recomputes when either the map or the channel id changes.
 */
package circlet.m2

import circlet.m2.channel.M2ChannelVm
import circlet.m2.message.PostponedMessageVm
import circlet.m2.message.toPostponedMessageVM
import circlet.platform.api.KotlinXDateTime
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived

class PostponedChannelMessagesVm(
    private val channelVm: M2ChannelVm,
    private val postponedVm: PostponedMessagesVM,
    override val lifetime: Lifetime
) : Lifetimed {
    val nextMessageDate: Property<KotlinXDateTime?> = derived { val trackAtom = this
        trackAtom.getLive(postponedVm.nextMessageByChannelId)[trackAtom.getLive(channelVm.channelId)]?.postpone
    }

    /**
     * Each message is wrapped with this derivation's lifetime and the channel's live permissions;
     * a channel missing from the map yields an empty list rather than null.
     */
    val messages = derived<List<PostponedMessageVm>> { val trackAtom = this
        trackAtom.getLive(postponedVm.displayedMessagesByChannelId)[trackAtom.getLive(channelVm.channelId)]
            ?.map { it.toPostponedMessageVM(trackAtom.lifetime, channelVm, trackAtom.getLive(channelVm.permissions)) }
            ?: emptyList()
    }
}
