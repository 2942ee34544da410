package circlet.vm

import libraries.coroutines.extra.Lifetime

/**
 * The result of one call of an action: the callbacks run once the call succeeds or fails.
 */
interface VMResultHandler<out T> {
    /**
     * Each callback is registered for the lifetime given.
     */
    fun onSuccess(lifetime: Lifetime, action: (T) -> Unit)

    fun onFailure(lifetime: Lifetime, action: (Throwable) -> Unit)
}
