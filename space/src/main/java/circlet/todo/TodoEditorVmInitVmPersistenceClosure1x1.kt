package circlet.todo

import circlet.client.api.TodoModification

import runtime.json.JsonElement

/**
 * Turns a modification into JSON so the queue can persist it.
 */
internal class TodoEditorVmInitVmPersistenceClosure1x1(private val receiver: TodoEditorVm) : (TodoModification) -> JsonElement {
    override fun invoke(modification: TodoModification): JsonElement {
        return receiver.serializeModification(modification)
    }
}
