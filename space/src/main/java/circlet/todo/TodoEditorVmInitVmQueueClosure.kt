package circlet.todo

import circlet.client.api.TodoModification

internal class TodoEditorVmInitVmQueueClosure(private val vm: TodoEditorVm) : suspend (List<TodoModification>) -> Unit {
    override suspend fun invoke(modifications: List<TodoModification>) {
        vm.todo.applyModifications(modifications)
    }
}
