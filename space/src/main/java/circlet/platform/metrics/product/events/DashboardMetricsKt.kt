/*
 * Provides the widgetId column helper for metric events and an array of all PersonalWidgetType
 * ids.
 */
@file:JvmName("DashboardMetricsKt")

package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEvent
import platform.common.PersonalWidgetType

internal val widgetIds: Array<String> = PersonalWidgetType.entries.map { it.id }.toTypedArray()

/**
 * Wraps string() with WidgetIdFieldNamePattern so that both dashboard widget columns share the
 * same pattern.
 */
fun MetricsEvent.widgetId(name: String, description: String): MetricsEvent.Column<String, String> =
    string(name, description, WidgetIdFieldNamePattern)
