package circlet.platform.client

import runtime.reactive.Property

/**
 * Something that tells the state of its connection to the service, e.g. a client; paged lists retry a failed page
 * when it changes.
 */
interface ConnectionStatusSource {
    /**
     * KCircletClient implements it with its connection's status.
     */
    val connectionStatus: Property<ConnectionStatus>
}
