package circlet.client.api.dashboards

/**
 * The settings of a widget of a member's personal dashboard.
 */
interface PersonalDashboardWidgetSettingsApi
