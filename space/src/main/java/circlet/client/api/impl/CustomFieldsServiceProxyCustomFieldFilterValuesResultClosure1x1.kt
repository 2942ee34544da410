/*
 * Parses a JSON response element into a Batch<CFValue> through parse_Batch_CFValue, passing the
 * call context on to the parser.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFValue
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class CustomFieldsServiceProxyCustomFieldFilterValuesResultClosure1x1 : suspend (JsonElement, CallContext)->Batch<CFValue> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<CFValue> {
        return parse_Batch_CFValue(json, context)
    }
}
