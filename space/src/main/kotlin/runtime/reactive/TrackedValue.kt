package runtime.reactive

/**
 * The current value of a tracked computation, read without subscribing the caller to its changes.
 */
val <T> (XTrackable.() -> T).value: T
    get() = this(CellTracker.untrack)
