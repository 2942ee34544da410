/*
 * Supplies, as a no-argument function, a loading property holding the scheme view model list. The
 * list is derived from the cache by a closure over it, and the property is bound to the cache's
 * lifetime.
 */
package circlet.settings

import circlet.settings.ChatNotificationSchemeCache.ChatNotificationSchemeVM
import runtime.reactive.LoadingProperty
import runtime.reactive.derived
import runtime.reactive.loadingProperty

class ChatNotificationSchemeCacheSpecialInlinedLazyVMClosure2x1(
    private val cache: ChatNotificationSchemeCache
) : () -> LoadingProperty<List<ChatNotificationSchemeVM>?> {
    override fun invoke(): LoadingProperty<List<ChatNotificationSchemeVM>?> =
        cache.derived(calculateValue = ChatNotificationSchemeCacheSchemeClosure2x1(cache)).loadingProperty(cache.lifetime)
}
