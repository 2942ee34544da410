/*
 * Decoder passed to makeCallNotNull for environmentsByDay; it turns the reply JSON into a list
 * using parse_List_UsageStatistic.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.spaceport.UsageStatistic
import runtime.json.JsonElement

internal class UsageStatisticsServiceProxyEnvironmentsByDayResultClosure1x1 : suspend (JsonElement, CallContext) -> List<UsageStatistic> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<UsageStatistic> {
        return parse_List_UsageStatistic(json, context)
    }
}
