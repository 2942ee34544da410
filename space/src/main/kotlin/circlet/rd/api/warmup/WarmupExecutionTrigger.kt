package circlet.rd.api.warmup

/**
 * What started a warmup run.
 */
sealed class WarmupExecutionTrigger {
    /**
     * These are plain classes, so instances compare by identity; match them with is.
     */
    class Legacy : WarmupExecutionTrigger()

    class Manual : WarmupExecutionTrigger()

    class Schedule : WarmupExecutionTrigger()
}
