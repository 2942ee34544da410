/*
 * Wraps parse_WebhookRecord in a stateless suspend function object whose invoke passes both
 * arguments straight through and returns the resulting WebhookRecord unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.WebhookRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefWebhookRecordClosure2 : suspend (JsonElement, CallContext) -> WebhookRecord {
    override suspend fun invoke(jsonElement: JsonElement, context: CallContext): WebhookRecord {
        return parse_WebhookRecord(jsonElement, context)
    }
}
