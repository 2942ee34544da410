package circlet.chats

import circlet.client.api.M2ChannelContentInfo
import circlet.m2.ChannelMetricsRecorder
import circlet.m2.channel.M2ChannelVm
import circlet.m2.jumper.MessageJumperVMImpl
import runtime.reactive.Property
import runtime.routing.Location

/**
 * What the chat panel shows: a channel ready to be read (with its content, its message jumper once that has loaded and
 * the recorder of its opening), a page that is no chat, or why there is no channel to show.
 */
sealed class ChatPanelState {
    object Loading : ChatPanelState()

    object ChatNotFound : ChatPanelState()

    /**
     * The chat exists, but the user may not read it.
     */
    object ChatPermissionsDenied : ChatPanelState()

    /** The thread asked for starts from a message older than the plan's history limit. */
    object ThreadIsHiddenByLimit : ChatPanelState()

    /**
     * messageJumperVm holds null until the jumper has loaded. metricsRecorder is null when no
     * opening is being recorded.
     */
    class ChatActive(
        val channel: M2ChannelVm,
        val info: M2ChannelContentInfo,
        val messageJumperVm: Property<MessageJumperVMImpl?>,
        val metricsRecorder: ChannelMetricsRecorder?
    ) : ChatPanelState()

    /**
     * Shown instead of a chat.
     */
    class ExternalDescriptor(val location: Location) : ChatPanelState()
}
