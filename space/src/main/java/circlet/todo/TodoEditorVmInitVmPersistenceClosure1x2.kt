package circlet.todo

import circlet.client.api.TodoModification

import runtime.json.JsonElement

/**
 * Rebuilds a modification from persisted JSON when the queue is restored.
 */
internal class TodoEditorVmInitVmPersistenceClosure1x2(private val receiver: TodoEditorVm) :
    suspend (JsonElement) -> TodoModification {
    override suspend fun invoke(json: JsonElement): TodoModification {
        return receiver.deserializeModification(json)
    }
}
