package circlet.m2.permissions

import circlet.client.api.ChannelActionDescription
import runtime.reactive.Property

/**
 * The actions of a channel as the service describes them, kept current; [ready] once they are known.
 */
interface ChatPermissionsFlux {
    /**
     * Read this together with [ready]: an empty list before then may only mean nothing is known
     * yet.
     */
    val actions: Property<List<ChannelActionDescription>>
    val ready: Property<Boolean>

    /**
     * Asks the service for the actions again.
     */
    fun refresh()
}
