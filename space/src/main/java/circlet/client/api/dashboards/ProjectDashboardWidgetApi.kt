/*
 * A serializable project-dashboard widget has an id, an enabled switch and optional project
 * settings.
 */
package circlet.client.api.dashboards

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class ProjectDashboardWidgetApi(
    override val id: String,
    override val enabled: Boolean,
    override val settings: ProjectDashboardWidgetSettingsApi?
) : DashboardWidgetApi
