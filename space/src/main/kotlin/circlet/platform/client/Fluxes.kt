package circlet.platform.client

import circlet.platform.api.FluxId
import circlet.platform.api.Packet
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.addOrCallImmediately

/**
 * The pushes of flux [fluxId], parsed with [parser], for as long as [lifetime] lasts; the refs they
 * name are resolved first and the records they carry put into their arenas. When the lifetime ends the server is told
 * to stop the flux.
 */
fun <T> channel(
    fluxId: FluxId,
    service: ApiService,
    lifetime: Lifetime,
    parser: suspend (Packet) -> ParseResult<T>
): ReceiveChannel<T> {
    // Unlimited, so a push is never held back by a slow reader.
    val channel = Channel<T>(Channel.UNLIMITED)
    service.transport.subscribeFlux(fluxId.fluxId, lifetime) { packet ->
        val result = parser(packet)
        // Refs are resolved before the result is sent, so the reader finds their records.
        service.arena.resolveRefsOrFetch(result.context.refs.toList(), false, fluxId.fluxId)
        result.context.inlinedRecords.groupBy { it.arenaId }.forEach { (arenaId, records) ->
            service.arena.lookupArena(arenaId).unsafeApplyOptimisticUpdate(records)
        }
        @Suppress("UNCHECKED_CAST")
        channel.send(result.result as T)
    }
    // On a lifetime that has already ended, the server is told and the channel is closed at once.
    handleTermination(fluxId, service, lifetime)
    lifetime.addOrCallImmediately { channel.close() }
    return channel
}

/**
 * Tells the server to stop flux [fluxId] once [lifetime] ends.
 */
fun handleTermination(fluxId: FluxId, service: ApiService, lifetime: Lifetime) {
    lifetime.addOrCallImmediately { service.terminateFlux(fluxId.fluxId) }
}
