package circlet.platform.client

import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.property.map

/**
 * Whether the client's connection is up, followed for as long as [lifetime] lasts (true again after each reconnection).
 */
fun KCircletClient.connected(lifetime: Lifetime): Property<Boolean> =
    connectionStatus.map(lifetime) { it is ConnectionStatus.Connected }
