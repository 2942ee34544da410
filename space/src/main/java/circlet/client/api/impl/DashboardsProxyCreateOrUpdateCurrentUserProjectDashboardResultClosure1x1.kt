/*
 * Suspend function object that turns a JsonElement and CallContext into a non-null
 * Ref<DashboardPreferencesRecord> by calling parse_Ref_DashboardPreferencesRecord.
 */
package circlet.client.api.impl

import circlet.client.api.dashboards.DashboardPreferencesRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class DashboardsProxyCreateOrUpdateCurrentUserProjectDashboardResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<DashboardPreferencesRecord> {
    override suspend operator fun invoke(j: JsonElement, context: CallContext): Ref<DashboardPreferencesRecord> {
        // Shares its parser with the personal-dashboard create-or-update closure, so both yield
        // the same Ref shape.
        return parse_Ref_DashboardPreferencesRecord(j, context)
    }
}
