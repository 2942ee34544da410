/*
 * Stateless object of the suspend (JsonElement, CallContext) function type; each invoke calls
 * parse_TextDocumentRecord with both arguments and returns its non-null TextDocumentRecord.
 */
package circlet.client.api.impl

import circlet.client.api.TextDocumentRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefNullableTextDocumentRecordClosure2 : suspend (JsonElement, CallContext) -> TextDocumentRecord {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): TextDocumentRecord = parse_TextDocumentRecord(json, context)
}
