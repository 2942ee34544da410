package circlet.vm

/**
 * A view model's action without arguments.
 */
interface VMAction0<out T> : VMAction<T> {
    /**
     * Each call starts the action and returns the handler for that call's outcome.
     */
    operator fun invoke(): VMResultHandler<T>
}
