/*
 * Wraps fn with its second argument fixed to that, so callers supply only the tracker.
 */
package circlet.tiers

import runtime.reactive.XTrackable

class TiersVmImplSpecialInlinedLiveClosure<T, R>(
    private val fn: (XTrackable, T) -> R,
    private val that: T
) : (XTrackable) -> R {
    override fun invoke(tracker: XTrackable): R {
        return fn(tracker, that)
    }
}
