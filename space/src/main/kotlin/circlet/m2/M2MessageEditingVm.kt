package circlet.m2

import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2ChannelVm
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Property

/**
 * A message being edited, for as long as its editor is open: the message and the channel the edit is saved in
 * (loaded, as a projected message is edited in its original channel; null when that channel can't be had).
 */
interface M2MessageEditingVm : Lifetimed {
    val message: ChannelItemModel

    /**
     * Loading until the edit's channel is known; a loaded null means the edit has no channel to be
     * saved in.
     */
    val channel: Property<LoadingValue<M2ChannelVm?>>
}
