package runtime.reactive

/**
 * A calculated property that is calculated again on demand as well, through [repeat].
 */
class ManualCellImpl<T>(private val notify: () -> Unit, private val property: CellMutableProperty<T>) : Property<T> by property {
    /**
     * repeat only calls notify; the calculation runs again as notify brings it about.
     */
    fun repeat() = notify()

    /** The cell's property, which may also be set by hand until the next calculation. */
    val prop: CellMutableProperty<T> get() = property

    val failure: Throwable? get() = property.failure
}
