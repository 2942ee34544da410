/*
 * Resolves the channel type of the root channel. Thread content defers to its parent view model's
 * channelType, and any other content uses the owner's.
 */
package circlet.m2.channel

import circlet.client.api.M2ChannelContentInfo
import circlet.m2.threads.M2ChannelContentThreadVM
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

internal class RootChannelTypeFlatMap(val owner: M2ChannelVm) : (Lifetimed, M2ChannelContentInfo?) -> Property<String?> {
    override fun invoke(lifetimed: Lifetimed, content: M2ChannelContentInfo?): Property<String?> {
        // Null content, or content that is not a thread, falls back to the owner view model.
        val parentVm = (content as? M2ChannelContentThreadVM)?.parentVm ?: owner
        return parentVm.channelType
    }

}
