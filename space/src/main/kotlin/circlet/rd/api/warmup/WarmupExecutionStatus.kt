package circlet.rd.api.warmup

/**
 * The state of a warmup run.
 */
enum class WarmupExecutionStatus {
    /**
     * Declaration order sets each ordinal, and anything comparing ordinals depends on it.
     */
    Scheduled,
    Running,
    Succeeded,
    Failed,
    Cancelled
}
