package circlet.settings

import runtime.reactive.load

/**
 * Lambda object that loads the scheme through the cache, gated on its featureEnabled flag.
 */
class ChatNotificationSchemeCacheSpecialInlinedLazyVMClosure1x1(
    private val cache: ChatNotificationSchemeCache
) : () -> Any? {
    override fun invoke(): Any? = cache.load(cache.featureEnabled, body = ChatNotificationSchemeCacheSchemeDTOClosure2x1(cache))
}
