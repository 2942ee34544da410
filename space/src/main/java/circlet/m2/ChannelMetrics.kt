/*
 * Times how long opening a chat takes and sends the result as a metrics event. Each recorder from
 * recorder() stays in activeBuilders until it is reported or cancelled. report() sends
 * ChatHistoryActivated when every timestamp arrived within 100001 of the start, and a hanging
 * event otherwise. Reports made before setMetrics() wait in pendingRecordings and are replayed
 * once metrics arrive. A recurrent health check, pinged on each new recorder, reports recorders
 * that outlive the timeout, with all timing read from the injected TimeService.
 */
package circlet.m2

import circlet.client.api.metrics.ChatsEvents
import circlet.client.api.metrics.ChatsNavigationMethod
import circlet.platform.metrics.product.Metrics
import circlet.vm.CoroutineRecurrentAction
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.TimeService
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.ui

class ChannelMetrics(override val lifetime: Lifetime, private val timeService: TimeService) : Lifetimed {
    /**
     * Next id handed to a recorder and shown in its log lines.
     */
    private var lastId: Int = 0
    /**
     * Recorders awaiting a report or cancel; the health check keeps looping while this list is
     * non-empty.
     */
    private val activeBuilders = arrayListOf<ChannelMetricsRecorderImpl>()
    /**
     * Recorders reported while metrics was null, kept until setMetrics replays them.
     */
    private val pendingRecordings = arrayListOf<ChannelMetricsRecorderImpl>()
    private var metrics: Metrics? = null
    private val focusProviderLifetimes = SequentialLifetimes(lifetime)
    /**
     * Stays null until setFocusProvider is called, and report treats null as focused.
     */
    private var isAppFocused: Property<Boolean>? = null
    private val recurrentHealthCheck = CoroutineRecurrentAction(lifetime, ui) {
        if (log.isTraceEnabled) {
            log.trace("Starting channel metrics health check")
        }
        healthCheck()
        if (log.isTraceEnabled) {
            log.trace("Terminating channel metrics health check")
        }
    }

    fun setMetrics(metrics: Metrics) {
        this.metrics = metrics
        // Iterates a copy because report removes each recorder from pendingRecordings while the
        // loop runs.
        pendingRecordings.toList().forEach { recorder -> report(recorder) }
    }

    fun setFocusProvider(isAppFocused: (Lifetimed) -> Property<Boolean>) {
        this.isAppFocused = isAppFocused(focusProviderLifetimes.next())
    }

    fun recorder(lifetime: Lifetime, method: ChatsNavigationMethod) : ChannelMetricsRecorder {
        log.info { "recorder/$lastId start recording $method" }

        // lastId++ passes the current id and then increments, so the id logged above matches this
        // recorder; cancel and report are passed in as callbacks.
        val recorder = ChannelMetricsRecorderImpl(lifetime, method, timeService, lastId++, this::cancel, this::report)
        activeBuilders.add(recorder)
        // Pings the health-check action so the new recorder falls under the timeout polling.
        recurrentHealthCheck.ping()
        return recorder
    }

    fun cancelAll() {
        activeBuilders.forEach { it.cancel() }
    }

    // Reports recorders that have been running past the timeout, polling until none are active.
    private suspend fun healthCheck() {
        // report removes every timed-out recorder from activeBuilders, so the loop ends once none
        // remain.
        while(activeBuilders.isNotEmpty()) {
            val now = timeService.now()
            activeBuilders
                .filter { now - it.startTime >= 100001L }
                .forEach { report(it) }
            if (activeBuilders.isNotEmpty()) {
                // Sleeping a full timeout means a recorder that starts just after a check is
                // reported nearly two timeouts after its start.
                timeService.delay(100001)
            }
        }
    }

    internal fun cancel(recorder: ChannelMetricsRecorderImpl) {
        recorder.completed = true
        val now = timeService.now()
        // A cancel within the timeout drops the recorder; later than that it stays active, and the
        // health check reports it through report.
        if (now - recorder.startTime < 100001L) {
            activeBuilders.remove(recorder)
            pendingRecordings.remove(recorder)
        }
        // Only non-LINK navigations with a known channel type send ChatCancelled.
        if (recorder.method != ChatsNavigationMethod.LINK && recorder.channelType != null) {
            val type = recorder.channelType
            val totalDuration = now - recorder.startTime
            metrics?.event(ChatsEvents.ChatCancelled) {
                it.set(navigationMethod, recorder.method.value)
                if (type != null) {
                    it.set(channelTypePrefix, type)
                }
                it.set(fromCache, recorder.channelFromCache ?: false)
                it.set(totalTime, totalDuration)
            }

            log.info {
                """recorder/${recorder.id} ChatsEvents.ChatCancelled: type=${recorder.channelType}, method=${recorder.method.value}, fromCache=${recorder.channelFromCache}
                        |totalTime=$totalDuration
                    """.trimMargin()
            }
        }
    }

    internal fun report(recorder: ChannelMetricsRecorderImpl) {
        // The local copy lets the null check below smart-cast the mutable field.
        val metrics = metrics
        // completed is set first, so it is true even when the report is deferred.
        recorder.completed = true
        if (metrics != null) {
            val now = timeService.now()
            // Falls back to now when messages have not rendered, so an unfinished recorder takes
            // the hanging branch once 100001 has passed.
            val finalTime = recorder.messagesAreRenderedTime ?: now
            if (finalTime - recorder.startTime < 100001L) {
                val type = recorder.channelType
                val contactResolvedTime = recorder.contactIsResolvedTime
                val channelPreparedTime = recorder.channelIsReadyTime
                val messagesRenderedTime = recorder.messagesAreRenderedTime
                // Example: start 1000, channel ready 1300 and render 1800 give
                // timeToPrepareChannel 300, timeToRenderMessages 500 and totalTime 800.
                if (type != null && contactResolvedTime != null && channelPreparedTime != null && messagesRenderedTime != null) {
                    val timeToPrepareChannel = channelPreparedTime - recorder.startTime
                    val timeToRenderMessages = messagesRenderedTime - channelPreparedTime
                    val totalDuration = messagesRenderedTime - recorder.startTime
                    metrics.event(ChatsEvents.ChatHistoryActivated) {
                        it.set(navigationMethod, recorder.method.value)
                        it.set(channelTypePrefix, type)
                        it.set(fromCache, recorder.channelFromCache ?: false)
                        it.set(this.timeToPrepareChannel, timeToPrepareChannel)
                        it.set(this.timeToRenderMessages, timeToRenderMessages)
                        it.set(totalTime, totalDuration)
                    }
                    // Contact resolution time is only logged and is not part of the event.
                    val timeToResolveContact = contactResolvedTime - recorder.startTime
                    log.info {
                        """recorder/${recorder.id} ChatsEvents.ChatHistoryActivated: type=${recorder.channelType}, method=${recorder.method.value}, fromCache=${recorder.channelFromCache}
                        |timeToResolveContact=$timeToResolveContact,
                        |timeToPrepareChannel=$timeToPrepareChannel,
                        |timeToRenderMessages=$timeToRenderMessages,
                        |totalTime=$totalDuration
                    """.trimMargin()
                    }
                } else {
                    log.info { """recorder/${recorder.id} ChatsEvents.ChatHistoryActivated not recorded, missing some properties:
                            |type=$type,
                            |contactResolvedTime=$contactResolvedTime,
                            |channelPreparedTime=$channelPreparedTime,
                            |messagesAreRenderedTime=$messagesRenderedTime,
                        """.trimMargin()
                    }
                }
            } else {
                val out = isAppFocused?.value
                // A null focus value, including when no provider was set, counts as focused, so
                // the hanging event is sent.
                if (out == null || out) {
                    metrics.event(ChatsEvents.ChatHistoryHanging) {
                        val type = recorder.channelType
                        if (type != null) {
                            it.set(channelTypePrefix, type)
                        }
                        it.set(navigationMethod, recorder.method.value)
                    }
                    log.info {
                        "recorder/${recorder.id} ChatsEvents.ChatHistoryHanging: type=${recorder.channelType}, method=${recorder.method.value}"
                    }
                } else {
                    log.info {
                        "recorder/${recorder.id} Application was out of focus. Some hanging events were not reported. ChatsEvents.ChatHistoryHanging: type=${recorder.channelType}, key=${recorder.contactKey}, method=${recorder.method.value}"
                    }
                }
            }
            activeBuilders.remove(recorder)
            pendingRecordings.remove(recorder)
        } else {
            // Without metrics the recorder leaves the active list, so the health check stops
            // reporting it, and waits for setMetrics.
            activeBuilders.remove(recorder)
            pendingRecordings.add(recorder)
        }
    }
}
