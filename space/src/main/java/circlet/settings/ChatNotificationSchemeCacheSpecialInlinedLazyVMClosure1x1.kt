/*
 * Supplies, as a no-argument function, the cache's scheme loading property, built by load from
 * cache.featureEnabled and a ChatNotificationSchemeCacheSchemeDTOClosure2x1 over the same cache.
 */
package circlet.settings

import circlet.client.api.ChatNotificationSchemeDTO
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.load

class ChatNotificationSchemeCacheSpecialInlinedLazyVMClosure1x1(
    private val cache: ChatNotificationSchemeCache
) : () -> LifetimedLoadingProperty<ChatNotificationSchemeDTO?> {
    override fun invoke(): LifetimedLoadingProperty<ChatNotificationSchemeDTO?> = cache.load(cache.featureEnabled, loadFunction = ChatNotificationSchemeCacheSchemeDTOClosure2x1(cache))
}
