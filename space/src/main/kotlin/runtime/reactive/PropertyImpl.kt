package runtime.reactive

/**
 * A mutable property: setting a value that differs from the current one notifies [changes].
 */
open class PropertyImpl<T>(defaultValue: T) : MutableProperty<T> {
    class Changes<T> : SignalImpl<T>() {
        /**
         * Notifies the subscribers again, with the value [value] gives.
         */
        fun forceNotify(value: () -> T) = fire(value())
    }

    private var currentValue: T = defaultValue

    override val changes: Changes<T> = Changes()

    override var value: T
        get() = currentValue
        set(v) {
            // An equal value is dropped, so subscribers see only real changes; forceNotify is the
            // way to fire anyway.
            if (currentValue == v) return
            currentValue = v
            // Fired after the update, so a sink that reads value sees the new one.
            changes.fire(v)
        }

    fun forceNotify() = changes.forceNotify { currentValue }

    override fun toString(): String = "Property($currentValue)"
}
