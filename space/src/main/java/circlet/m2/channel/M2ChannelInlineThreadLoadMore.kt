/*
 * Drives the load-more control of an inline thread in one direction. It derives its flags and
 * label from the channel's message state and loading state.
 */
package circlet.m2.channel

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.SequentialLifetimes
import runtime.reactive.derived
import runtime.stringUtils.pluralize

class M2ChannelInlineThreadLoadMore(override val lifetime: Lifetime, val channel: M2ChannelVm, val direction: LoadingState) : Lifetimed {
    private val state = derived {
        channel.mvms.live
    }
    /**
     * Each call to next() ends the previous load's lifetime.
     */
    private val lifetimes = SequentialLifetimes(lifetime)

    val hasMore = derived {
        when (direction) {
            LoadingState.Next -> state.live.hasNext
            LoadingState.Prev -> state.live.hasPrev
        }
    }
    val isLoading = derived {
        channel.loading.live == direction
    }

    val loadMore = {
        if (channel.loading.value == null) {
            launch(lifetimes.next(), Ui) {
                when (direction) {
                    LoadingState.Next -> channel.loadNext()
                    LoadingState.Prev -> channel.loadPrev()
                }
            }
        }
    }

    val loadPrevMessagesCount = derived {
        // A count is given only when loading previous messages and no next page exists. For
        // example, 12 total with 5 loaded gives 7. A null total gives null.
        if (!state.live.hasNext && direction == LoadingState.Prev) {
            channel.totalMessages.live?.minus(state.live.messages.size)
        } else {
            null
        }
    }

    val loadMoreText = derived {
        loadPrevMessagesCount.live?.let { count ->
            "$count more ${pluralize("reply", count)}"
        } ?: "More replies"
    }
}
