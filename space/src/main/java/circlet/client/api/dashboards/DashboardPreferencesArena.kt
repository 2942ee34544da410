/*
 * Registers dashboard preference records as a personal arena under a fixed prefix, with single
 * false.
 */
package circlet.client.api.dashboards

import circlet.platform.api.PersonalArena

public object DashboardPreferencesArena : PersonalArena<DashboardPreferencesRecord> {
    override val prefix: String = "dashboard_preferences"
    override val single: Boolean = false
}
