/*
 * Wraps a channel in a load-more control for one direction.
 */
package circlet.m2.channel

import libraries.coroutines.extra.Lifetime

fun M2ChannelVm.loadMoreVm(lifetime: Lifetime, direction: LoadingState): M2ChannelInlineThreadLoadMore {
    return M2ChannelInlineThreadLoadMore(lifetime, this, direction)
}
