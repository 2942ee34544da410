/*
 * Wraps a property and counts the active subscriptions made through forEach or changes. The
 * hasSubscribers property is true while that count is above zero, and each subscription's lifetime
 * end decrements it. Value reads go straight to the wrapped property and are not counted.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.addOrCallImmediately

class ViewerTrackingProperty<T>(baseProperty: Property<T>) : Property<T> {
    private val baseProperty: Property<T> = baseProperty
    private val _hasSubscribers = mutableProperty(false)
    private var subscribersCount = 0

    override val changes = object : Source<T> {
        override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
            setSubscribersCount(subscribersCount + 1)
            lifetime.addOrCallImmediately {
                setSubscribersCount(subscribersCount - 1)
            }
            baseProperty.changes.forEach(lifetime, sink)
        }
    }

    /**
     * For example, two subscriptions take the count from 0 to 1 to 2. Ending one leaves 1, which
     * is still true, and ending the other gives 0, which is false.
     */
    private fun setSubscribersCount(value: Int) {
        subscribersCount = value
        _hasSubscribers.value = value > 0
    }

    val hasSubscribers: Property<Boolean> get() = _hasSubscribers
    override val value: T get() = baseProperty.value

    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        setSubscribersCount(subscribersCount + 1)
        lifetime.addOrCallImmediately {
            setSubscribersCount(subscribersCount - 1)
        }
        baseProperty.forEach(lifetime, sink)
    }
}
