/*
 * Exposes the current user's frequently used emojis as a reactive list fed from an arena's
 * records, plus a ready flag. Reads and subscriptions go to a private mutable list that starts
 * empty. A coroutine started on this lifetime in the Ui context fills the list and later raises
 * ready.
 */
package circlet.m2

import circlet.client.api.FrequentlyUsedEmojisArena
import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.mutableProperty
import runtime.reactive.skip

class FrequentlyUsedEmojisVM(val client: KCircletClient, val lifetime: Lifetime) : Property<List<String>> {
    private val _emojis: MutableProperty<List<String>> = mutableProperty(listOf())
    override val value: List<String>
        get() = _emojis.value

    override fun forEach(lifetime: Lifetime, sink: (List<String>) -> Unit) {
        _emojis.forEach(lifetime, sink)
    }

    /**
     * skip(1) drops the first value emitted to each subscriber, so changes reports only later
     * updates.
     */
    override val changes: Source<List<String>> = this.skip(1)

    private val _ready: MutableProperty<Boolean> = mutableProperty(false)
    val ready: Property<Boolean> = _ready

    init {
        launch(lifetime, Ui) {
            val arenaManager = client.arena
            val arena = arenaManager.lookupArena(FrequentlyUsedEmojisArena.prefix, true)
            val recordsLive = arena.recordsLive<FrequentlyUsedEmojisRecord>(lifetime)
            // Only the first record in each update is used; any further records are ignored.
            recordsLive.forEach(lifetime) {
                val record = it.firstOrNull()
                // An empty record list leaves the last known emojis, initially the empty list, in
                // place.
                if (record != null) {
                    _emojis.value = record.frequentlyUsedEmojis
                }
            }
            // This runs only after the arena lookup and the records subscription in this coroutine
            // have been reached.
            _ready.value = true
        }

    }
}
