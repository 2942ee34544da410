/*
 * Singleton suspend function object that passes a JSON element and call context unchanged to
 * parse_ARecord and returns its result.
 */
package circlet.client.api.impl

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefARecordClosure2 : suspend (JsonElement, CallContext) -> ARecord {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): ARecord { return parse_ARecord(json, context) }
}
