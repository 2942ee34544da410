/*
 * Singleton suspend function object whose invoke hands the JSON element and call context straight
 * to parse_ChannelItemRecord and returns the ChannelItemRecord.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefChannelItemRecordClosure2 : suspend (JsonElement, CallContext) -> ChannelItemRecord {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): ChannelItemRecord { return parse_ChannelItemRecord(json, context) }
}
