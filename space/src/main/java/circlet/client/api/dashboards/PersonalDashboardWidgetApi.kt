/*
 * A serializable personal-dashboard widget has an id, an enabled switch and optional personal
 * settings.
 */
package circlet.client.api.dashboards

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class PersonalDashboardWidgetApi(
    override val id: String,
    override val enabled: Boolean,
    override val settings: PersonalDashboardWidgetSettingsApi?
) : DashboardWidgetApi
