/*
 * Defines a statistics event group with events for request queue time, request completion, rebase,
 * conflict, recovery and primary caret moves, plus the fields they carry. Callers fill event data
 * through chainable extension functions on MutableList<EventPair<*>>, each of which appends field
 * pairs and returns the same list. The two request log functions first drop short durations, then
 * pass the event through one of two separate hourly rate throttles, logging a fieldless marker
 * event when a throttle answers DENY_AND_REPORT. MetricsCollector exposes GROUP to the platform,
 * and BackendChangeReasonExtraRule checks free-text extra values against an application service.
 */
package com.jetbrains.rd.tracing

import com.intellij.internal.statistic.collectors.fus.actions.persistence.ActionsEventLogGroup
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.ClassEventField
import com.intellij.internal.statistic.eventLog.events.EventDataCollector
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.internal.statistic.eventLog.validator.ValidationResultType
import com.intellij.internal.statistic.eventLog.validator.rules.EventContext
import com.intellij.internal.statistic.eventLog.validator.rules.impl.CustomValidationRule
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.internal.statistic.utils.EventRateThrottleResult
import com.intellij.internal.statistic.utils.EventsRateWindowThrottle
import com.intellij.lang.Language
import com.intellij.openapi.components.service
import com.intellij.openapi.fileTypes.FileType
import com.jetbrains.rd.ide.model.ChangeReason
import org.jetbrains.annotations.VisibleForTesting
import kotlin.time.Duration.Companion.hours

object SyncEventsLogger {
  @VisibleForTesting
  val GROUP = EventLogGroup("rdct.editor.synchronization.events", 6)

  @VisibleForTesting
  const val ACCEPTABLE_DURATION_IN_QUEUE = 100L

  @VisibleForTesting
  const val ACCEPTABLE_PROCESSING_DURATION = 200L

  /**
   * Lets through up to 4000 in-queue events per one-hour window (3,600,000 ms), with the window
   * starting when this object is initialized.
   */
  private val throttleRequestsInQueue = EventsRateWindowThrottle(4000, 1.hours.inWholeMilliseconds, System.currentTimeMillis())


  /**
   * Kept apart from the in-queue throttle, so heavy completed-request logging cannot use up the
   * in-queue quota, and the reverse.
   */
  private val throttleRequestsCompleted = EventsRateWindowThrottle(4000, 1.hours.inWholeMilliseconds, System.currentTimeMillis())

  private val UNDONE_REQUESTS = EventFields.Int("undone_requests")
  private val REDONE_REQUESTS = EventFields.Int("redone_requests")
  private val CANCELLED_REQUESTS = EventFields.Int("cancelled_requests")
  /**
   * Records a Class value, as passed in by logRecovery.
   */
  private val RECOVERY_REASON = ClassEventField("recovery_reason")
  private val PROCESSING_BATCH_SIZE = EventFields.Int("processing_batch_size")
  private val BACKEND_BATCH_SIZE = EventFields.Int("backend_batch_size")
  private val REQUEST_TYPE = ClassEventField("request_type")
  /**
   * Optional on the completed event, because withResponseType adds it only when the response is
   * non-null.
   */
  private val RESPONSE_TYPE = EventFields.Enum<ResponseType>("response")
  private val SESSION_TYPE = EventFields.Enum<RebaseSessionType>("rebase_session_type")
  private val BACKEND_CHANGE_REASON = EventFields.Enum<ChangeReason>("backend_change_reason")
  /**
   * The extra text is free-form, so it is checked by BackendChangeReasonExtraRule rather than by a
   * fixed list of allowed values.
   */
  private val BACKEND_CHANGE_REASON_EXTRA = EventFields.StringValidatedByCustomRule("backend_change_reason_extra",
                                                                                   BackendChangeReasonExtraRule::class.java)

  /**
   * Action id and duration are added by buildInQueueEventData; request type, file type and
   * languages must come from the caller's dataBuilder.
   */
  val REQUEST_IN_QUEUE_DURATION = GROUP.registerVarargEvent("request.in.queue.duration", REQUEST_TYPE,
                                                            EventFields.DurationMs,
                                                            ActionsEventLogGroup.ACTION_ID,
                                                            EventFields.FileType,
                                                            EventFields.CurrentFile,
                                                            EventFields.Language
  )

  val REQUEST_COMPLETED_DURATION = GROUP.registerVarargEvent("request.completed", REQUEST_TYPE,
                                                             RESPONSE_TYPE,
                                                             EventFields.DurationMs,
                                                             ActionsEventLogGroup.ACTION_ID,
                                                             EventFields.FileType,
                                                             EventFields.CurrentFile,
                                                             EventFields.Language
  )

  /**
   * Logged with no fields when the in-queue throttle returns DENY_AND_REPORT, so dropped events
   * leave a trace.
   */
  private val TOO_MANY_IN_QUEUE_EVENTS = GROUP.registerEvent("too.many.request.in.queue.duration")
  private val TOO_MANY_COMPLETED_EVENTS = GROUP.registerEvent("too.many.request.completed")

  /**
   * Filled by withRebaseStats, withRequestType, withBackendChangeReason, withRebaseSessionType,
   * withActionId, withDuration and withFileTypeAndLanguage.
   */
  val REBASE_EVENT = GROUP.registerVarargEvent("rebase", UNDONE_REQUESTS,
                                               REDONE_REQUESTS,
                                               CANCELLED_REQUESTS,
                                               REQUEST_TYPE,
                                               ActionsEventLogGroup.ACTION_ID,
                                               BACKEND_CHANGE_REASON,
                                               BACKEND_CHANGE_REASON_EXTRA,
                                               BACKEND_BATCH_SIZE,
                                               SESSION_TYPE,
                                               EventFields.DurationMs,
                                               PROCESSING_BATCH_SIZE,
                                               EventFields.FileType,
                                               EventFields.CurrentFile,
                                               EventFields.Language
  )

  val CONFLICT_EVENT = GROUP.registerVarargEvent("conflict", UNDONE_REQUESTS,
                                                 REQUEST_TYPE,
                                                 ActionsEventLogGroup.ACTION_ID,
                                                 BACKEND_CHANGE_REASON,
                                                 BACKEND_CHANGE_REASON_EXTRA,
                                                 BACKEND_BATCH_SIZE,
                                                 SESSION_TYPE,
                                                 EventFields.FileType,
                                                 EventFields.CurrentFile,
                                                 EventFields.Language
  )

  /**
   * A plain two-field event, not vararg, so logRecovery passes both values by position.
   */
  val RECOVERY_EVENT = GROUP.registerEvent("recovery", CANCELLED_REQUESTS, RECOVERY_REASON)

  private val IS_INITIAL_CARET_CHANGE = EventFields.Boolean("is_initial_change")
  private val CARET_OFFSET_CHANGE = EventFields.Int("offset_change")
  private val CARET_LINE_CHANGE = EventFields.Int("line_change")
  private val CARET_COLUMN_CHANGE = EventFields.Int("column_change")

  val CARET_CHANGE_EVENT = GROUP.registerVarargEvent("primary.caret.moved",
                                                     IS_INITIAL_CARET_CHANGE,
                                                     CARET_OFFSET_CHANGE,
                                                     CARET_LINE_CHANGE,
                                                     CARET_COLUMN_CHANGE,
                                                     SESSION_TYPE,
                                                     REQUEST_TYPE,
                                                     ActionsEventLogGroup.ACTION_ID,
                                                     BACKEND_CHANGE_REASON,
                                                     BACKEND_CHANGE_REASON_EXTRA,
                                                     BACKEND_BATCH_SIZE,
                                                     EventFields.FileType,
                                                     EventFields.CurrentFile,
                                                     EventFields.Language
  )

  /**
   * Hands GROUP to the statistics framework so the events registered here are recognised as one
   * counter group.
   */
  class MetricsCollector : CounterUsagesCollector() {
    override fun getGroup(): EventLogGroup {
      return GROUP
    }
  }

  enum class ResponseType {
    SUCCESS, FAILURE, FAILURE_EDITOR_UNBOUND_RECENTLY, RETRY, UNKNOWN
  }

  enum class RebaseSessionType {
    RESPONSE_HANDLING,
    BACKEND_CHANGE,
    RECOVERY,
    RETRY,
    OTHER
  }

  /**
   * Adds the field even when actionId is null.
   */
  fun MutableList<EventPair<*>>.withActionId(actionId: String?): MutableList<EventPair<*>> {
    add(ActionsEventLogGroup.ACTION_ID.with(actionId))
    return this
  }

  /**
   * The file's own language goes into CurrentFile and the injected language into Language, so the
   * two fields can differ inside injected fragments.
   */
  fun MutableList<EventPair<*>>.withFileTypeAndLanguage(fileType: FileType?,
                                               fileLanguage: Language?,
                                               injectedLanguage: Language?): MutableList<EventPair<*>> {
    add(EventFields.FileType.with(fileType))
    add(EventFields.CurrentFile.with(fileLanguage))
    add(EventFields.Language.with(injectedLanguage))
    return this
  }

  fun MutableList<EventPair<*>>.withRebaseSessionType(sessionType: RebaseSessionType): MutableList<EventPair<*>> {
    add(SESSION_TYPE.with(sessionType))
    return this
  }

  fun MutableList<EventPair<*>>.withRequestType(requestType: Class<*>?): MutableList<EventPair<*>> {
    add(REQUEST_TYPE.with(requestType))
    return this
  }

  /**
   * A null response adds nothing, so the event may carry no response field at all.
   */
  fun MutableList<EventPair<*>>.withResponseType(responseType: ResponseType?): MutableList<EventPair<*>> {
    if (responseType != null) {
      add(RESPONSE_TYPE.with(responseType))
    }
    return this
  }

  fun MutableList<EventPair<*>>.withDuration(durationMs: Long): MutableList<EventPair<*>> {
    add(EventFields.DurationMs.with(durationMs))
    return this
  }

  /**
   * Each of the three values is added only when non-null, so an event may include any subset of
   * them.
   */
  fun MutableList<EventPair<*>>.withBackendChangeReason(reason: ChangeReason?,
                                                        extra: String?, backendBatchSize: Int?): MutableList<EventPair<*>> {
    if (reason != null) {
      add(BACKEND_CHANGE_REASON.with(reason))
    }
    if (extra != null) {
      add(BACKEND_CHANGE_REASON_EXTRA.with(extra))
    }
    if (backendBatchSize != null) {
      add(BACKEND_BATCH_SIZE.with(backendBatchSize))
    }
    return this
  }

  fun MutableList<EventPair<*>>.withRebaseStats(undoneRequests: Int, redoneRequests: Int,
                                                cancelledRequests: Int, processingBatchSize: Int): MutableList<EventPair<*>> {
    // Goes through withConflictStats, so rebase and conflict events fill the undone count in the
    // same way.
    withConflictStats(undoneRequests)
    add(REDONE_REQUESTS.with(redoneRequests))
    add(CANCELLED_REQUESTS.with(cancelledRequests))
    add(PROCESSING_BATCH_SIZE.with(processingBatchSize))
    return this
  }

  fun MutableList<EventPair<*>>.withConflictStats(undoneRequests: Int): MutableList<EventPair<*>> {
    add(UNDONE_REQUESTS.with(undoneRequests))
    return this
  }

  fun MutableList<EventPair<*>>.withCaretMoveStats(offsetChange: Int, lineChange: Int,
                                                   columnChange: Int, isInitialChange: Boolean): MutableList<EventPair<*>> {
    add(CARET_OFFSET_CHANGE.with(offsetChange))
    add(CARET_LINE_CHANGE.with(lineChange))
    add(CARET_COLUMN_CHANGE.with(columnChange))
    add(IS_INITIAL_CARET_CHANGE.with(isInitialChange))
    return this
  }

  /**
   * Example: durationMs 80 returns at once; durationMs 300 reaches the throttle and is logged only
   * if the current hourly window still has room.
   */
  fun logRequestInQueueDuration(
    durationMs: Long,
    actionId: String?,
    dataBuilder: EventDataCollector.() -> Unit,
  ) {
    if (durationMs < ACCEPTABLE_DURATION_IN_QUEUE) return
    val result = throttleRequestsInQueue.tryPass(System.currentTimeMillis())
    if (!result.isAccept) {
      // Only DENY_AND_REPORT logs the marker event; any other rejection drops the event silently.
      if (result == EventRateThrottleResult.DENY_AND_REPORT) {
        TOO_MANY_IN_QUEUE_EVENTS.log()
      }
      return
    }
    // The project argument is null; the lambda runs buildInQueueEventData, which adds the action
    // id and duration before the caller's own fields.
    REQUEST_IN_QUEUE_DURATION.log(null) { buildInQueueEventData(actionId, durationMs, dataBuilder) }
  }

  /**
   * Example: 150 ms with a null actionId is dropped; 150 ms with actionId "X" is logged even if
   * the throttle rejects it.
   */
  fun logRequestCompleted(
    durationMs: Long,
    actionId: String?,
    dataBuilder: EventDataCollector.() -> Unit,
  ) {
    // Requests triggered by an action are logged regardless of duration and throttling
    if (durationMs < ACCEPTABLE_PROCESSING_DURATION && actionId == null) return
    // tryPass runs for action-triggered requests too, so they use up window quota even though a
    // rejection never stops them.
    val result = throttleRequestsCompleted.tryPass(System.currentTimeMillis())
    // A rejection returns early only when actionId is null, which keeps requests from actions
    // logged past the hourly limit.
    if (!result.isAccept && actionId == null) {
      if (result == EventRateThrottleResult.DENY_AND_REPORT) {
        TOO_MANY_COMPLETED_EVENTS.log()
      }
      return
    }
    REQUEST_COMPLETED_DURATION.log(null) { buildCompletedEventData(actionId, durationMs, dataBuilder) }
  }

  /**
   * Adds action id and duration first, then runs the caller's builder on the same collector.
   */
  private fun EventDataCollector.buildInQueueEventData(actionId: String?, durationMs: Long,
                                                        dataBuilder: EventDataCollector.() -> Unit) {
    withActionId(actionId)
    withDuration(durationMs)
    dataBuilder()
  }

  /**
   * Builds the same fields as buildInQueueEventData; the response type, if any, must come from the
   * caller's builder through withResponseType.
   */
  private fun EventDataCollector.buildCompletedEventData(actionId: String?, durationMs: Long,
                                                         dataBuilder: EventDataCollector.() -> Unit) {
    withActionId(actionId)
    withDuration(durationMs)
    dataBuilder()
  }

  @VisibleForTesting
  class BackendChangeReasonExtraRule : CustomValidationRule() {
    override fun getRuleId(): String {
      return "BackendChangeReasonExtra"
    }

    /**
     * Accepts the value only when BackendChangeReasonExtraStorage reports it as allowed, otherwise
     * rejects it; the rule is looked up through the id returned by getRuleId.
     */
    override fun doValidate(data: String, context: EventContext): ValidationResultType {
      return if (service<BackendChangeReasonExtraStorage>().isAllowed(data)) ValidationResultType.ACCEPTED
      else ValidationResultType.REJECTED
    }
  }

  /**
   * Not filtered by duration or throttled, so every call logs one recovery event.
   */
  fun logRecovery(droppedRequests: Int, recoveryReason: Class<*>) {
    RECOVERY_EVENT.log(droppedRequests, recoveryReason)
  }
}
