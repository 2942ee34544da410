/*
 * Wraps parse_TodayBillingReport as a suspend function object that maps a JSON element and its
 * call context to a TodayBillingReport.
 */
package circlet.client.api.impl

import circlet.client.api.TodayBillingReport
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class BillingAdminProxyBillingReportByDateResultClosure1x1 :
    suspend (JsonElement, CallContext) -> TodayBillingReport {
    override suspend fun invoke(element: JsonElement, cc: CallContext): TodayBillingReport =
        parse_TodayBillingReport(element, cc)
}
