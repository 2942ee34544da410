package circlet.vm

/**
 * Where an action stands: idle, running, done with a result or failed.
 */
sealed class VMActionStatus<out T> {
    /**
     * Typed Nothing, so these objects fit any VMActionStatus<T>.
     */
    object ActionIdle : VMActionStatus<Nothing>()

    object ActionInProgress : VMActionStatus<Nothing>()

    data class ActionSuccess<out T>(val result: T) : VMActionStatus<T>()

    data class ActionFailed(val failure: Throwable) : VMActionStatus<Nothing>()
}
