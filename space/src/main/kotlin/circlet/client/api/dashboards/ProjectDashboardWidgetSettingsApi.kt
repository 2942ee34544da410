package circlet.client.api.dashboards

/**
 * The settings of a widget of a project's dashboard.
 */
interface ProjectDashboardWidgetSettingsApi
