package circlet.batchSource

import circlet.platform.client.BatchArenaUpdate
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.UpdateKind

import libraries.coroutines.extra.Lifetime

import runtime.reactive.filter
import runtime.reactive.whenTrue

/**
 * Only server-side changes and optimistic local edits count as updates; any other update kind is
 * dropped and does not trigger a refresh.
 */
fun filterUpdate(update: BatchArenaUpdate): Boolean {
    return update.kind == UpdateKind.CHANGES_ON_SERVER || update.kind == UpdateKind.OPTIMISTIC
}

suspend fun ensureArena(
    arenaId: String,
    client: KCircletClient,
    lifetime: Lifetime,
    loadFully: Boolean,
    subscribeToUpdates: Boolean,
    trace: String,
    fireUpdated: (() -> Unit)?
): ClientArena {
    val ws = client.arena
    val arena = ws.lookupArena(arenaId, loadFully, trace)
    if (loadFully) {
        arena.ensureFullyLoaded()
    }
    // Subscribing needs both the flag and a callback; either one alone gives no subscription.
    if (subscribeToUpdates && fireUpdated != null) {
        arena.batchUpdates.filter(::filterUpdate).forEach(lifetime) {
            fireUpdated()
        }
        // Also refreshes each time the arena becomes connected, so a reconnect re-reads state
        // without waiting for a batch update.
        arena.connected.whenTrue(lifetime) {
            fireUpdated()
        }
    }
    return arena
}
