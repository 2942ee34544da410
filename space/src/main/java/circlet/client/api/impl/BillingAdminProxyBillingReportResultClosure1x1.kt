/*
 * Wraps parse_BillingReport as a suspend function object that turns a JSON element and call
 * context into a BillingReport.
 */
package circlet.client.api.impl

import circlet.client.api.BillingReport
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class BillingAdminProxyBillingReportResultClosure1x1 :
    suspend (JsonElement, CallContext) -> BillingReport {
    override suspend fun invoke(element: JsonElement, cc: CallContext): BillingReport =
        parse_BillingReport(element, cc)
}
