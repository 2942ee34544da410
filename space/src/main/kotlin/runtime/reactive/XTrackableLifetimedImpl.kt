package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

fun XTrackableLifetimed(lifetime: Lifetime): XTrackableLifetimed = XTrackableLifetimedImpl(lifetime)

private class XTrackableLifetimedImpl(override val lifetime: Lifetime) : XTrackableLifetimed

/**
 * Takes the lifetime once; it does not follow later values of lifetimed.lifetime.
 */
fun XTrackableLifetimed(lifetimed: Lifetimed): XTrackableLifetimed = XTrackableLifetimedImpl(lifetimed.lifetime)
