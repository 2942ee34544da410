package circlet.vm

import runtime.reactive.Property

/**
 * An action of a view model: its current status, its last failure and whether it is running.
 */
interface VMAction<out T> {
    /**
     * Covers idle, running, success and failure; covariant in T.
     */
    val status: Property<VMActionStatus<T>>

    val failure: Property<Throwable?>

    val loading: Property<Boolean>
}
