package circlet.todo

import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.todo
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.view

/**
 * Loads the to-do items of the user [me] from the service (again when the user changes) and keys them by the message
 * they were made from.
 */
class TodoListVmImpl(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    me: Property<TD_MemberProfile>
) : TodoListVm, Lifetimed {
    /**
     * Empty until the first load finishes.
     */
    private val items = mutableProperty(emptyList<TodoListItemVm>())

    /**
     * Recomputed on each load; items with equal text collapse to the last one.
     */
    override val itemsByCategories: TodoListItemsByCategories = TodoListItemsByCategories(
        map(items) { list -> list.associateBy { it.record.content.display() } }
    )

    init {
        // Each profile change reloads. The launch runs under that change's lifetime, which the
        // next change ends.
        me.view(lifetime) { lt, _ ->
            lt.launch(Ui) {
                // Replaces the whole list; every item comes from the server, with no optimistic
                // record.
                items.value = todo(client.api).todos().map { TodoListItemVm(it, null) }
            }
        }
    }
}
