package circlet.client.api.impl

import circlet.client.api.TodoItemRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Being an object, one shared instance serves every call; it holds no state between invocations.
 */
internal object ParserFunctionsParseRefNullableTodoItemRecordClosure2 : suspend (JsonElement, CallContext) -> TodoItemRecord {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): TodoItemRecord = parse_TodoItemRecord(json, context)
}
