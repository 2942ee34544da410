/*
 * Singleton with the (JsonElement, CallContext) suspend function type, so it can be handed over as
 * a parser value; invoke delegates to parse_AllReactionsToItemRecord.
 */
package circlet.client.api.impl

import circlet.client.api.AllReactionsToItemRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefAllReactionsToItemRecordClosure2 : suspend (JsonElement, CallContext) -> AllReactionsToItemRecord {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): AllReactionsToItemRecord { return parse_AllReactionsToItemRecord(json, context) }
}
