package libraries.coroutines.extra

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Carries the lifetime a coroutine was launched in.
 */
class LifetimeContextElement(val lifetime: Lifetime) : AbstractCoroutineContextElement(LifetimeContextElement) {
    /**
     * The companion is the key, so context[LifetimeContextElement] finds this element.
     */
    companion object Key : CoroutineContext.Key<LifetimeContextElement>
}
