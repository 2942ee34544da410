/*
 * Lets a property hold a failure instead of a value: reading rethrows the failure, and writing a
 * value clears it.
 */
package runtime.reactive

open class CellMutableProperty<T> : PropertyImpl<T> {
  constructor(defaultValue: T) : super(defaultValue)

  var failure: Throwable? = null
    set(value) {
      field = value
      // Setting a non-null failure notifies subscribers even though the stored value did not
      // change.
      if (field != null) changes.forceNotify { super.value }
    }

  override var value: T
    get() {
      failure?.let { throw it }
      return super.value
    }
    set(v) {
      failure = null
      super.value = v
    }

  companion object {
    internal fun <T> createMutable(defaultValue: T) = CellMutableProperty(defaultValue)
    internal fun <T> createFailed(failure: Throwable) = CellMutableProperty<T>(null as T).also {
      it.failure = failure
    }
  }
}
