/*
 * Exposes parse_ChatContactBridgeRecord as a stateless suspend (JsonElement, CallContext) function
 * value; invoke passes both arguments through unchanged and returns the parsed
 * ChatContactBridgeRecord.
 */
package circlet.client.api.impl

import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefChatContactBridgeRecordClosure2 : suspend (JsonElement, CallContext) -> ChatContactBridgeRecord {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): ChatContactBridgeRecord { return parse_ChatContactBridgeRecord(json, context) }
}
