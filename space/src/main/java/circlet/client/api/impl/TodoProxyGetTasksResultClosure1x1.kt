package circlet.client.api.impl

import circlet.client.api.TodoItemRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class TodoProxyGetTasksResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<TodoItemRecord>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<TodoItemRecord>> =
        parse_Batch_Ref_TodoItemRecord(json, context)
}
