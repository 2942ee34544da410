/*
 * Describes an entrypoint event as a type tag plus an untyped key-value payload, with nested enums
 * and data classes for stage changes and timeline messages.
 */
package circlet.rd.sidecar.api

data class EntrypointEvent(
  val eventType: EntrypointEventType,
  val eventPayload: Map<String, Any?>
) {
  enum class EntrypointEventType {
    ENTRYPOINT_TIMELINE_MESSAGE,
    ENTRYPOINT_STAGE_CHANGED,
  }

  data class StageChangedEventPayload(
    val stage: EntrypointStage,
    val inHotPool: Boolean
  )

  /**
   * A timeline message pairs its failure kind with a free-form map.
   */
  data class TimelineMessageEventPayload(
    val messageType: TimelineMessageType,
    val message: Map<String, Any?>
  ) {
    enum class TimelineMessageType {
      HOOK_EXECUTION_FAILED,
      HOOK_EXECUTION_TIMED_OUT,
      HOOK_RESOLUTION_FAILED,
      PROJECT_ROOT_RESOLUTION_FAILED,
      REPO_SYNC_FAILED,
    }
  }
}
