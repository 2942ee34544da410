package circlet.client.api.impl

import circlet.client.api.TodoItemRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class TodoProxyCreateTaskResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<TodoItemRecord> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<TodoItemRecord> =
        parse_Ref_TodoItemRecord(json, context)
}
