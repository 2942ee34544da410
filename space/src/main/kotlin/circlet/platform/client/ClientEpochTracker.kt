package circlet.platform.client.circlet.platform.client

import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * Follows the epoch of the server the client is connected to: a new epoch means the server restarted.
 */
class ClientEpochTracker {
    val epoch: MutableProperty<Long?> = mutableProperty(null)

    fun update(newEpoch: Long) {
        // Set only on change, so listeners of epoch hear each new epoch once.
        if (epoch.value != newEpoch) epoch.value = newEpoch
    }
}
