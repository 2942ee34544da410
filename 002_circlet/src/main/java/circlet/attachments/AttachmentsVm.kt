package circlet.attachments

import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.flatMapLoading
import runtime.reactive.load
import runtime.reactive.mapLoading

fun <Record> Lifetimed.getServerAttachmentsFlattened(client: KCircletClient, arena: String): LoadingProperty<List<Record>> {
    // Loads the arena once and waits until it is fully loaded, so records are complete before
    // anything reads them.
    val attachmentsArena: LifetimedLoadingProperty<ClientArena> = load {
        val clientArena = client.arena.lookupArena(arena, true)
        clientArena.ensureFullyLoaded()
        clientArena
    }

    // flatMapLoading unwraps the live records into one loading list; the sibling keeps the inner
    // Property nested.
    return flatMapLoading(attachmentsArena) { arena -> arena.recordsLive<Record>(lifetime, false) }
}

fun <Record> Lifetimed.getServerAttachments(client: KCircletClient, arena: String): LoadingProperty<Property<List<Record>>> {
    val attachmentsArena: LifetimedLoadingProperty<ClientArena> = load {
        val clientArena = client.arena.lookupArena(arena, true)
        clientArena.ensureFullyLoaded()
        clientArena
    }

    // Keeps the live records as an inner Property, so callers can observe updates without
    // reloading.
    return mapLoading(attachmentsArena) { arena -> arena.recordsLive<Record>(lifetime, false) }
}
