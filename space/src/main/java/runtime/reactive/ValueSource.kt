/*
 * Keeps an optional latest value and broadcasts each newly set value through a signal. A new
 * subscriber first joins the signal and then receives the stored value, if there is one.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class ValueSource<T> : Source<T> {

    private val broadcastSignal = Signal.create<T>()

    private var maybe: Maybe<T> = Maybe.None
    fun getMaybeValue(): Maybe<T> {
        return maybe
    }

    private fun setMaybeValue(value: Maybe<T>) {
        maybe = value
        notifyIfValue()
    }

    private fun notifyIfValue() {
        (maybe as? Maybe.Just)?.let {
            broadcastSignal.fire(it.value)
        }
    }

    /**
     * No subscriber is notified, since only a Just value is fired.
     */
    fun clearValue() {
        setMaybeValue(Maybe.None)
    }

    fun setValue(value: T) {
        setMaybeValue(Maybe.Just(value))
    }

    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        // The signal subscription comes before the replay, so the stored value reaches the new
        // sink once.
        broadcastSignal.forEach(lifetime, sink)
        (maybe as? Maybe.Just<T>)?.let {
            sink(it.value)
        }
    }
}
