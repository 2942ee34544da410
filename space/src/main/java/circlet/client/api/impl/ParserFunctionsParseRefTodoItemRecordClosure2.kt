package circlet.client.api.impl

import circlet.client.api.TodoItemRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Stateless singleton exposing parse_TodoItemRecord as a suspend function value; it adds no checks
 * of its own.
 */
internal object ParserFunctionsParseRefTodoItemRecordClosure2 : suspend (JsonElement, CallContext) -> TodoItemRecord {
    override suspend fun invoke(jsonElement: JsonElement, context: CallContext): TodoItemRecord {
        return parse_TodoItemRecord(jsonElement, context)
    }
}
