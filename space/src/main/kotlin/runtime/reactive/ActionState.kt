package runtime.reactive

/**
 * Where queued actions (such as saving a change) stand: none has run yet ([Pending]), one is running, the last one
 * is done, or it failed.
 */
sealed class ActionState {
    object Pending : ActionState()

    object Running : ActionState()

    object Done : ActionState()

    /**
     * error is what the failed action threw.
     */
    class Failed(val error: Throwable) : ActionState()
}
