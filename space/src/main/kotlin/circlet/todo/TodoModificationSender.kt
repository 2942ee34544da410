package circlet.todo

import circlet.client.api.TodoModification

/**
 * Sends the to-do editor's modifications to the server, in order; [current] are those sent and not yet applied.
 */
interface TodoModificationSender {
    val current: List<TodoModification>

    /**
     * Not suspending: the modification is handed over, not awaited.
     */
    fun send(modification: TodoModification)
}
