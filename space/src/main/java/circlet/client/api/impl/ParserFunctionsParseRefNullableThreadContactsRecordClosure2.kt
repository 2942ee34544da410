/*
 * Singleton suspend function value that lets parse_ThreadContactsRecord be passed as a parser;
 * invoke forwards the JSON element and call context and returns a non-null record.
 */
package circlet.client.api.impl

import circlet.client.api.chat.ThreadContactsRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefNullableThreadContactsRecordClosure2 : suspend (JsonElement, CallContext) -> ThreadContactsRecord {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): ThreadContactsRecord = parse_ThreadContactsRecord(json, context)
}
