/*
 * Collects emoji usages in a persisted modification queue and reports them to the emoji API in
 * batches. The queue is built in a coroutine on the UI dispatcher, so it is null until that setup
 * finishes. recordUsage adds to the queue directly once it exists, or defers the add until the
 * queue is published. Each entry is stored as a JSON string holding only the emoji, and a send is
 * tried once pending entries reach batchSize.
 */
package circlet.completion.emojis

import circlet.client.api.impl.emojis
import circlet.platform.client.KCircletClient
import circlet.platform.client.modifications.ModificationQueue
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty
import runtime.reactive.filterNotNull
import runtime.reactive.first
import runtime.reactive.mutableProperty
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.jsonElement
import runtime.json.stringValue
import runtime.Ui

class EmojiUsageReporter(
    val client: KCircletClient,
    override val lifetime: Lifetime,
    basePersistence: Persistence,
    val batchSize: Int = 5
) : Lifetimed {
    /**
     * Null until the init coroutine publishes the queue; recordUsage checks this to choose between
     * adding now and deferring.
     */
    private val queue: MutableProperty<ModificationQueue<EmojiUsageModification>?> = mutableProperty(null)

    init {
        launch(lifetime, Ui) {
            val persistence = basePersistence.substorage("emoji-usage-queue")
                .let { persistence ->
                    ModificationQueue.createPersistence(
                        persistence,
                        serializer = this@EmojiUsageReporter::serialize,
                        deserializer = this@EmojiUsageReporter::deserialize
                    )
                }
            val queue = ModificationQueue.createWithRetry(lifetime, persistence = persistence) { batch ->
                client.api.emojis().reportUsage(batch.map { it.emoji })
            }
            // Send pending usages as soon as a full batch has accumulated
            queue.modifications.forEach(lifetime) {
                // With the default batchSize of 5, four pending usages trigger nothing here and
                // the fifth calls trySend.
                if (it.size >= batchSize) {
                    queue.trySend()
                }
            }
            // Set only after the size watcher is attached, so usages added through this property
            // are covered by the batch check.
            this@EmojiUsageReporter.queue.value = queue
        }
    }

    /**
     * Wraps the emoji in double quotes to form a JSON string literal, which deserialize reads back
     * with stringValue.
     */
    private fun serialize(mod: EmojiUsageModification): JsonElement = """"${mod.emoji}"""".jsonElement()

    private fun deserialize(element: JsonElement): EmojiUsageModification =
        EmojiUsageModification(element.asValue().stringValue())

    fun recordUsage(emoji: String) {
        val existing = queue.value
        if (existing != null) {
            existing.addPending(EmojiUsageModification(emoji))
        } else {
            // Deferred path: waits for the first non-null queue, then adds the usage to it.
            queue.filterNotNull()
                .first()
                .forEach(lifetime) {
                    it.addPending(EmojiUsageModification(emoji))
                }
        }
    }
}
