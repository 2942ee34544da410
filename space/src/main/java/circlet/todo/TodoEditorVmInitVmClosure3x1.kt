/*
 * Suspend function object that assigns l to listNew, waiting until the modification queue is empty
 * before it does so.
 */
package circlet.todo

import circlet.client.api.TodoListRecord
import circlet.client.api.TodoModification
import circlet.platform.client.modifications.ModificationQueue

import kotlinx.coroutines.CoroutineScope

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delay

import runtime.reactive.MutableProperty

internal class TodoEditorVmInitVmClosure3x1(
    private val queue: ModificationQueue<TodoModification>,
    private val listNew: MutableProperty<TodoListRecord>,
    private val l: TodoListRecord,
    private val lt: Lifetime
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // the new record is published only once pending modifications are flushed
        if (queue.isEmpty()) {
            listNew.value = l
        } else {
            // Checks once a second; if lt terminates while modifications remain, listNew is never
            // updated.
            while (!lt.isTerminated) {
                if (queue.isEmpty()) {
                    listNew.value = l
                    break
                }
                delay(1000)
            }
        }
    }
}
