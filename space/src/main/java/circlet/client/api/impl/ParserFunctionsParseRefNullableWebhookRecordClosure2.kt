/*
 * Exposes parse_WebhookRecord as a stateless suspend function value; invoke passes both arguments
 * through and returns a non-null WebhookRecord.
 */
package circlet.client.api.impl

import circlet.client.api.WebhookRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefNullableWebhookRecordClosure2 : suspend (JsonElement, CallContext) -> WebhookRecord {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): WebhookRecord = parse_WebhookRecord(json, context)
}
