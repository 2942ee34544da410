package runtime.utils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Whether calls to the service made in this coroutine context are retried while the service is unavailable.
 */
class ServiceBackoffSettings(val enabled: Boolean) : AbstractCoroutineContextElement(ServiceBackoffSettings) {
    /**
     * The companion is the context key, so context[ServiceBackoffSettings] reads the setting.
     */
    companion object Key : CoroutineContext.Key<ServiceBackoffSettings>
}
