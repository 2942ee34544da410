/*
 * Counts the conflicts and restored changes of one rebase session and reports them to
 * SyncEventsLogger. Each trackConflict call with a positive count logs its own conflict event. The
 * first such call is kept as the primary conflict, whose request type and action data label the
 * summary. Callers may call trackConflict and trackRestoredChanges any number of times, then call
 * reportSummary once at the end. reportSummary logs a rebase event with the duration since
 * construction and the totals, and logs nothing if no conflicts were tracked.
 */
package com.jetbrains.rdclient.diagnostics

import com.jetbrains.rd.ide.model.ChangeReason
import com.jetbrains.rd.tracing.SyncEventsLogger
import com.jetbrains.rdclient.requests.FrontendAsyncRequest
import kotlin.time.Duration.Companion.nanoseconds

/**
 * Counts conflicts and restored changes of a rebase session and reports them to [SyncEventsLogger].
 */
class ConflictTracker(
  val sessionType: SyncEventsLogger.RebaseSessionType = SyncEventsLogger.RebaseSessionType.OTHER,
  val backendChangeReason: ChangeReason? = null,
  val backendChangeReasonExtra: String? = null,
  val backendBatchSize: Int = 0,
  val batchSize: Int,
) {

  /**
   * Read with the monotonic nanoTime clock at construction, so the summary duration runs from
   * tracker creation to the reportSummary call.
   */
  private val startTime = System.nanoTime()

  data class ConflictEvent(val conflictsCount: Int, val requestType: Class<*>?, val actionRequestFusData: ActionRequestFusData?)

  /**
   * Set only by the first trackConflict call with a positive count; later calls leave it as it is.
   * It is publicly writable, so outside code can replace or clear it.
   */
  var primaryConflict: ConflictEvent? = null
  private var totalConflictsCount: Int = 0
  private var restoredChangesCount: Int = 0

  fun trackConflict(request: FrontendAsyncRequest?, conflicts: Int) {
    // A zero or negative count is dropped entirely: it is not added to the total, cannot become
    // the primary conflict, and logs no event.
    if (conflicts <= 0) return
    // The total sums every positive report, e.g. reports of 3 and 2 give 5.
    totalConflictsCount += conflicts

    val requestType = request?.javaClass
    val actionRequestFusData = request?.actionRequestFusData()
    // Only the first reporting request is kept; its own count, not the running total, is stored.
    if (primaryConflict == null) {
      primaryConflict = ConflictEvent(
        conflictsCount = conflicts,
        requestType = requestType,
        actionRequestFusData = actionRequestFusData
      )
    }

    SyncEventsLogger.CONFLICT_EVENT.log(null /* no project */) {
      with(SyncEventsLogger) { withRebaseSessionType(sessionType) }
      with(SyncEventsLogger) { withRequestType(requestType) }
      with(SyncEventsLogger) { withActionId(actionRequestFusData?.actionId) }
      with(SyncEventsLogger) { withConflictStats(conflicts) }
      with(SyncEventsLogger) { withBackendChangeReason(backendChangeReason, backendChangeReasonExtra, backendBatchSize) }
      with(SyncEventsLogger) { withFileTypeAndLanguage(actionRequestFusData?.fileType, actionRequestFusData?.fileLanguage, actionRequestFusData?.injectedLanguage) }
    }
  }

  fun trackRestoredChanges(count: Int) {
    // The count is added as given, with no check of its sign.
    restoredChangesCount += count
  }

  fun reportSummary() {
    if (totalConflictsCount == 0) return

    // The total and primaryConflict are set in the same call, so this throws
    // IllegalArgumentException only if primaryConflict was cleared from outside.
    val primaryConflict = requireNotNull(this.primaryConflict) { "totalConflictsCount > 0 but primaryConflict is null" }
    // Converting to whole milliseconds truncates, e.g. 1,999,999 ns becomes 1 ms.
    val rebaseDurationMs = (System.nanoTime() - startTime).nanoseconds.inWholeMilliseconds
    // For example, 5 conflicts with 2 restored gives 3. The result is negative when more changes
    // are restored than conflicts were counted.
    val netConflictsCount = totalConflictsCount - restoredChangesCount
    val actionRequestFusData = primaryConflict.actionRequestFusData

    SyncEventsLogger.REBASE_EVENT.log(null /* no project */) {
      with(SyncEventsLogger) { withRebaseSessionType(sessionType) }
      with(SyncEventsLogger) { withRequestType(primaryConflict.requestType) }
      with(SyncEventsLogger) { withActionId(actionRequestFusData?.actionId) }
      with(SyncEventsLogger) { withDuration(rebaseDurationMs) }
      with(SyncEventsLogger) { withRebaseStats(totalConflictsCount, restoredChangesCount, netConflictsCount, batchSize) }
      with(SyncEventsLogger) { withBackendChangeReason(backendChangeReason, backendChangeReasonExtra, backendBatchSize) }
      with(SyncEventsLogger) { withFileTypeAndLanguage(actionRequestFusData?.fileType, actionRequestFusData?.fileLanguage, actionRequestFusData?.injectedLanguage) }
    }
  }
}
