package circlet.m2.threads

import circlet.m2.ChannelMetricsRecorder
import circlet.m2.ChannelsVm
import circlet.m2.channel.M2ChannelVm
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

/**
 * The thread panel beside [parentChannel]: the thread open in it (none while closed), the id of the message the
 * thread starts from, the thread's channel view model once it has been opened, and the recorder of its opening,
 * which the panel reports to as the channel panel does.
 */
class M2ThreadPanelVM(
    private val channelsVm: ChannelsVm,
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    val parentChannel: M2ChannelVm
) : Lifetimed {
    /**
     * Each open gets the next lifetime, which ends the work of the thread opened before.
     */
    private val threadLifetimes = SequentialLifetimes(lifetime)

    val thread: MutableProperty<M2ThreadPreviewVm?> = mutableProperty(null)

    val messageId: Property<String?> = map(thread) { it?.message?.id }

    val threadVM: MutableProperty<M2ChannelVm?> = mutableProperty(null)

    val metricsRecorder: MutableProperty<ChannelMetricsRecorder?> = mutableProperty(null)

    /**
     * Opens [preview]'s thread in the panel, at [messageId] if given; the thread open before is closed. False when
     * the thread is open already.
     */
    fun open(preview: M2ThreadPreviewVm, messageId: String? = null, metricsRecorder: ChannelMetricsRecorder? = null): Boolean {
        // Opening the same thread again changes nothing, not even the recorder.
        if (thread.value?.message?.id == preview.message.id) return false
        val lt = threadLifetimes.next()
        this.metricsRecorder.value = metricsRecorder
        // Cleared first, so the old thread's view model is never shown with the new thread.
        threadVM.value = null
        thread.value = preview
        launch(lt, Ui) {
            val vm = channelsVm.threadPanel(lt, preview, messageId)
            // A load that finishes after another thread opened, or after the panel closed, is
            // dropped.
            if (!lt.isTerminated) threadVM.value = vm
        }
        return true
    }

    fun close() {
        thread.value = null
        threadVM.value = null
        metricsRecorder.value = null
        // Ends the current thread's lifetime, so a load still running is dropped.
        threadLifetimes.clear()
    }

    fun setMetricsRecorder(recorder: ChannelMetricsRecorder?) {
        metricsRecorder.value = recorder
    }
}
