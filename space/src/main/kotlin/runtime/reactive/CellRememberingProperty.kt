/*
 * Holds either a value or a failure behind one reactive property. Setting a value clears the
 * failure. Setting a failure keeps the last value but still notifies subscribers, so they can read
 * failure on each change.
 */
package runtime.reactive

class CellRememberingProperty<T> private constructor(initialValue: T) : RememberingProperty<T> {
    private val property = PropertyImpl(initialValue)

    override var failure: Throwable? = null
        private set

    override val value: T get() = property.value
    override val changes: Source<T> get() = property.changes

    fun setValue(value: T) {
        failure = null
        property.value = value
    }

    fun setFailure(failure: Throwable) {
        this.failure = failure
        // The value stays as it was, so subscribers learn of the failure only through this forced
        // notification.
        property.forceNotify()
    }

    companion object {
        fun <T> create(value: T): CellRememberingProperty<T> = CellRememberingProperty(value)
        fun <T> createFailed(failure: Throwable): CellRememberingProperty<T> =
            CellRememberingProperty(null as T).also { it.setFailure(failure) }
    }
}
