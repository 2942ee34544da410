package circlet.m2

import circlet.client.api.metrics.ChatsNavigationMethod
import libraries.coroutines.extra.Lifetime
import runtime.TimeService

/**
 * A navigation's recorder: each stage keeps the time it was reached at (the first time only). Rendering the
 * messages hands the recorder to [report]; [cancel], or the end of [lifetime] before that, hands it to
 * [onCancel]. A completed recorder records nothing more.
 */
internal class ChannelMetricsRecorderImpl(
    lifetime: Lifetime,
    val method: ChatsNavigationMethod,
    private val timeService: TimeService,
    val id: Int,
    private val onCancel: (ChannelMetricsRecorderImpl) -> Unit,
    private val report: (ChannelMetricsRecorderImpl) -> Unit,
) : ChannelMetricsRecorder {
    /**
     * Stage times come from the same timeService, so a stage time minus this start is that stage's
     * delay.
     */
    val startTime: Long = timeService.now()
    /**
     * Nothing in this class sets it; until the owner does, cancel and the lifetime's end still
     * reach onCancel.
     */
    var completed: Boolean = false

    var channelType: String? = null
        private set
    var contactKey: String? = null
        private set
    var channelFromCache: Boolean? = null
        private set
    var contactIsResolvedTime: Long? = null
        private set
    var channelIsReadyTime: Long? = null
        private set
    var messagesAreRenderedTime: Long? = null
        private set

    override val isCompleted: Boolean get() = completed

    init {
        // A lifetime that ends before completion counts as a cancel.
        lifetime.add { if (!completed) cancel() }
    }

    override fun trace(message: String) {
        log.trace { "navigation $id: $message" }
    }

    override fun contactIsResolved(channelType: String, key: String) {
        // Keeps the first resolution only; later calls in the same navigation change nothing.
        if (completed || contactIsResolvedTime != null) return
        this.channelType = channelType
        contactKey = key
        contactIsResolvedTime = timeService.now()
    }

    override fun channelIsReady(fromCache: Boolean) {
        if (completed || channelIsReadyTime != null) return
        channelFromCache = fromCache
        channelIsReadyTime = timeService.now()
    }

    override fun messagesAreRendered() {
        // A second render does not report again.
        if (completed || messagesAreRenderedTime != null) return
        messagesAreRenderedTime = timeService.now()
        // The time is set before report runs, so report can read it.
        report(this)
    }

    override fun cancel() {
        // A completed navigation was already reported or cancelled.
        if (completed) return
        onCancel(this)
    }
}
