/*
 * Turns a JSON response element into a Batch of Ref<ARecord> values, as a suspendable function
 * object that also takes a CallContext.
 */
package circlet.client.api.impl

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class CalendarEventsProxyLocationCalendarEventsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<ARecord>> {
    /**
     * Forwards json and context as they are to parse_Batch_Ref_ARecord and returns its batch.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<ARecord>> =
        parse_Batch_Ref_ARecord(json, context)
}
