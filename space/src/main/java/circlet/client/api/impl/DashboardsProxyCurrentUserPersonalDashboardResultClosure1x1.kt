/*
 * Suspend function object that maps a JsonElement and CallContext to a
 * Ref<DashboardPreferencesRecord> or null via parse_RefNullable_DashboardPreferencesRecord.
 */
package circlet.client.api.impl

import circlet.client.api.dashboards.DashboardPreferencesRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class DashboardsProxyCurrentUserPersonalDashboardResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<DashboardPreferencesRecord>? {
    override suspend operator fun invoke(j: JsonElement, context: CallContext): Ref<DashboardPreferencesRecord>? {
        // Unlike the create-or-update closures, the nullable result type lets callers receive null
        // when the parser returns it.
        return parse_RefNullable_DashboardPreferencesRecord(j, context)
    }
}
