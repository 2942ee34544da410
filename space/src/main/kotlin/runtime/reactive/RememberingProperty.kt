package runtime.reactive

/**
 * A property that keeps its last good value when a calculation fails, and tells the failure apart.
 */
interface RememberingProperty<T> : Property<T> {
    /**
     * Null unless the latest calculation failed; the value stays the last good one.
     */
    val failure: Throwable?
}
