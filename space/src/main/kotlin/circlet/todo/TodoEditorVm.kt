package circlet.todo

import circlet.client.api.Todo
import circlet.client.api.TodoListRecord
import circlet.client.api.TodoModification
import circlet.client.api.impl.jsonify_TodoModification
import circlet.client.api.impl.parse_TodoModification
import circlet.client.api.impl.todo
import circlet.platform.client.CallContext
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.modifications.ModificationQueue
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.json.JsonElement
import runtime.json.jsonObjectNode
import runtime.persistence.Persistence
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.view

/**
 * The to-do editor before it is set up: [initVm] restores the modifications not yet sent (kept in [basePersistence])
 * and the "show today's closed items" choice, and gives the editor, which sends its modifications through a queue
 * to [todo] and sees a new [list] record once the queue has sent everything.
 */
class TodoEditorVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    private val basePersistence: Persistence,
    private val list: Property<TodoListRecord>,
    private val todoArena: ClientArena?,
    private val chronos: Chronos = Chronos.System
) : Lifetimed {
    /**
     * The to-do API, made once per editor from the client's API.
     */
    val todo: Todo = todo(client.api)

    fun serializeModification(modification: TodoModification): JsonElement =
        jsonObjectNode { jsonify_TodoModification(modification, this, client.api.registry) }

    /**
     * Suspends: parsing needs a call context on the client's API.
     */
    suspend fun deserializeModification(json: JsonElement): TodoModification =
        parse_TodoModification(json, CallContext(client.api))

    suspend fun initVm(): TodoEditorVmInitialized {
        val persistence = ModificationQueue.createPersistence(
            basePersistence.substorage("todoModifications."),
            TodoEditorVmInitVmPersistenceClosure1x1(this),
            TodoEditorVmInitVmPersistenceClosure1x2(this)
        )
        // The queue lives for the editor's lifetime.
        val queue = ModificationQueue.createWithRetry(lifetime, persistence = persistence, send = TodoEditorVmInitVmQueueClosure(this))

        // A value that is absent, or not exactly "true" or "false", falls back to the default:
        // today's closed items are shown.
        val showTodayClosed = mutableProperty(basePersistence["showTodayClosed"]?.toBooleanStrictOrNull() ?: true)
        // Only changes are written back, each on the UI dispatcher, so the restored value is not
        // stored again at start.
        showTodayClosed.changes.forEach(lifetime) { closed ->
            lifetime.launch(Ui, block = TodoEditorVmInitVmClosure2x1(basePersistence, closed))
        }

        // Starts from the record at hand. Each later record is handled under its own lifetime lt,
        // which ends when the next record arrives.
        val listNew = mutableProperty(list.value)
        list.view(lifetime) { lt, l ->
            lt.launch(Ui, block = TodoEditorVmInitVmClosure3x1(queue, listNew, l, lt))
        }

        val sender = object : TodoModificationSender {
            // Read on every access: the queue's modifications at that moment.
            override val current: List<TodoModification> get() = queue.modifications.value

            // Only adds to the queue; the queue does the sending, in order.
            override fun send(modification: TodoModification) = queue.add(modification)
        }
        return TodoEditorVmInitialized(lifetime, sender, client, todoArena, listNew, showTodayClosed, chronos)
    }
}
