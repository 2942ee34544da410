/*
 * Declares the dashboard metrics group and its six events. Each event is a singleton MetricsEvent
 * bound to DashboardMetrics through its constructor, with an id string and a description. Only the
 * add and delete events carry a data column, the widget ID, which is built through the widgetId
 * helper from DashboardMetricsKt. The other four events record only that the action happened.
 */
package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

/**
 * The group is declared as COUNTER type. The string ids passed to each MetricsEvent, not the
 * Kotlin object names, are what the events carry.
 */
object DashboardMetrics : MetricsEventGroup("dashboard", "Usage metrics for customizable dashboard layout", MetricsEventGroup.Type.COUNTER, 11) {
    object ActivateCustomization : MetricsEvent(DashboardMetrics, "activate-dashboard-customization", "User activated customization")

    object ReorderDashboardItems : MetricsEvent(DashboardMetrics, "reorder-dashboard-items", "User reordered dashboard widgets")

    object ToggleDashboardWidget : MetricsEvent(DashboardMetrics, "toggle-dashboard-widget", "User toggled widget visibility")

    object ResetDashboard : MetricsEvent(DashboardMetrics, "reset-dashboard-state", "User reset dashboard state to default")

    object DeleteDashboardWidget : MetricsEvent(DashboardMetrics, "delete-dashboard-widget", "User deleted widget from a dashboard") {
        /**
         * Column named widgetId, built with WidgetIdFieldNamePattern through the shared helper.
         * AddDashboardWidget declares an identical column.
         */
        val widgetId = widgetId("widgetId", "Widget ID")
    }

    object AddDashboardWidget : MetricsEvent(DashboardMetrics, "add-dashboard-widget", "User added widget to a dashboard") {
        val widgetId = widgetId("widgetId", "Widget ID")
    }
}
