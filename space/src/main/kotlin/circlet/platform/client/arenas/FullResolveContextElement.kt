package circlet.platform.client.circlet.platform.client.arenas

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Marks coroutines whose refs are resolved with everything they name.
 */
class FullResolveContextElement : AbstractCoroutineContextElement(Key) {
    /**
     * The companion is the key, so coroutineContext[FullResolveContextElement] finds the element.
     */
    companion object Key : CoroutineContext.Key<FullResolveContextElement>
}
