/*
 * Decoder for createdEnvironmentsCount; it reads the reply JSON as one plain value and returns it
 * as a Long through longValue.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.longValue

internal class UsageStatisticsServiceProxyCreatedEnvironmentsCountResultClosure1x1 : suspend (JsonElement, CallContext) -> Long {
    override suspend fun invoke(json: JsonElement, context: CallContext): Long {
        return json.asValue().longValue()
    }
}
