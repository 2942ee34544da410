package circlet.client.api.dashboards

/**
 * A widget of a dashboard: its id, whether it is shown, and its settings if it has any.
 */
interface DashboardWidgetApi {
    val id: String
    val enabled: Boolean
    /**
     * Null when the widget has no settings. Typed Any? because each widget has its own settings
     * type.
     */
    val settings: Any?
}
