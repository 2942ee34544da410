package circlet.client.api.impl

import circlet.client.api.TodoItemRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class TodoProxyTodosResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TodoItemRecord>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<TodoItemRecord>> =
        parse_List_Ref_TodoItemRecord(json, context)
}
