package circlet.settings

import runtime.reactive.derived
import runtime.reactive.loadingProperty

/**
 * Lambda object that turns the cache's scheme feed into a loading property tied to the cache
 * lifetime.
 */
class ChatNotificationSchemeCacheSpecialInlinedLazyVMClosure2x1(
    private val cache: ChatNotificationSchemeCache
) : () -> Any? {
    override fun invoke(): Any? =
        cache.derived(feed = ChatNotificationSchemeCacheSchemeClosure2x1(cache)).loadingProperty(cache.lifetime)
}
