package circlet.profile

import runtime.reactive.XTrackable

// Binds [that] as the second argument of [fn] so it can run as a live computation.
class ProfileEmailsVmEmailVmLiveInlinedLiveClosure<T, R>(
    private val fn: (XTrackable, T) -> R,
    private val that: T
) : (XTrackable) -> R {
    /**
     * [tracker] comes first and [that] second, matching the order [fn] expects.
     */
    override fun invoke(tracker: XTrackable): R = fn(tracker, that)
}
