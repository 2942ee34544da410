package runtime.x.primitives

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Signal

/**
 * Positions that can take the keyboard focus, one at a time.
 */
interface FocusGroup<in T> {
    fun focus(target: T)
}

/**
 * A request to focus [target]; [scroll] tells whether the view should scroll to show it.
 */
class FocusRequest<out T>(val target: T, val scroll: Boolean)

/**
 * A focus group over a current position: focusing a position makes it [current] and tells the view through
 * [requests], with no scrolling when [preventScrollOnFocus].
 */
class FocusGroupImpl<T>(
    override val lifetime: Lifetime,
    private val current: MutableProperty<T?>,
    val preventScrollOnFocus: Boolean = false
) : FocusGroup<T>, Lifetimed {
    val requests: Signal<FocusRequest<T>> = Signal.create()

    override fun focus(target: T) {
        // Once the group's lifetime has ended, a request neither changes current nor fires.
        if (lifetime.isTerminated) return
        // current is set before the signal fires, so listeners of requests already see the target
        // as current.
        current.value = target
        requests.fire(FocusRequest(target, scroll = !preventScrollOnFocus))
    }
}

/**
 * A focus group over part of [parent]'s positions: each of its targets stands for the parent's position [position]
 * gives.
 */
class DerivedFocusGroup<S, T>(
    private val parent: FocusGroup<T>,
    private val position: (S) -> T
) : FocusGroup<S> {
    /**
     * The target is only translated here. Whether anything happens is up to the parent.
     */
    override fun focus(target: S) = parent.focus(position(target))
}
