package circlet.chats

import circlet.m2.ChannelMetricsRecorder
import circlet.m2.channel.M2ChannelVm
import circlet.m2.jumper.MessageJumperVMImpl
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.routing.Location

/**
 * What the chat panel is about to show, before the channel's readiness and rights are known: a channel being opened,
 * a page that is no chat, or a state already settled.
 */
sealed class AlmostCurrentChannel {
    /** The channel view model being shown, if any. */
    open val channel: M2ChannelVm? get() = null
}

/**
 * A channel opened for the panel, with the recorder of its opening and its message jumper, made for as long as
 * [lifetime] lasts.
 */
class ChannelVMInitializer(
    override val lifetime: Lifetime,
    override val channel: M2ChannelVm,
    val metricsRecorder: ChannelMetricsRecorder?,
    messageJumperVmProvider: (Lifetimed, M2ChannelVm) -> Property<MessageJumperVMImpl>
) : AlmostCurrentChannel(), Lifetimed {
    /**
     * The provider gets this object while it is still being built. It may read lifetime and
     * channel, which the constructor has already set, but messageJumperVm is not yet assigned, so
     * it must not read it.
     */
    val messageJumperVm: Property<MessageJumperVMImpl> = messageJumperVmProvider(this, channel)
}

/** A page of the application that the panel shows instead of a chat. */
class ExternalDescriptorChannel(val location: Location) : AlmostCurrentChannel()

/** A state known without a channel (loading, not found, ...). */
class InitializedChatChannel(val chatPanelState: ChatPanelState) : AlmostCurrentChannel()
