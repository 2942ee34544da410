package runtime.reactive

/**
 * A calculated property that is calculated again on demand as well, through [repeat].
 */
class ManualCellImpl<T>(private val notify: () -> Unit, private val property: CellMutableProperty<T>) : Property<T> by property {
    fun repeat() = notify()

    val failure: Throwable? get() = property.failure
}
