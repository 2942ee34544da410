/*
 * Defines a counter metrics group with one page-navigation-time event, whose columns record load
 * timings, a background flag, a connection type and a class-name descriptor. Connection strings
 * map to ConnectionType through parse. The connection column stores each constant's value string
 * rather than its name.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object PageNavigationTimeEvents : MetricsEventGroup("page-navigation-time", "Page navigation time", MetricsEventGroup.Type.COUNTER, 1) {

    enum class ConnectionType(val value: String) {

        SLOW_2G("slow-2g"),
        C2G("2g"),
        C3G("3g"),
        C4G("4g"),
        UNKNOWN("unknown");


        companion object {
            fun parse(value: String): ConnectionType {
                // A string that matches no constant's value, such as "5g", yields UNKNOWN rather
                // than throwing.
                return ConnectionType.entries.find { it.value == value } ?: UNKNOWN
            }
        }
    }

    object PageNavigationTimeEvent : MetricsEvent(PageNavigationTimeEvents, "page-navigation-time", "Page navigation time") {
        val pageLoad = long("pageLoad", "Page load")
        val connectTime = long("connectTime", "Connect time")
        val renderTime = long("renderTime", "Render time")
        val startTime = long("startTime", "Start time")
        val duration = long("duration", "Duration")
        val domInteractive = long("domInteractive", "DOM interactive")
        val background = boolean("background", "Background")
        val connection = registerEnumColumn(ConnectionType::class, "connection", "Connection", false, false, { it.value }, null)
        val descriptor = className("descriptor", "Descriptor")
    }
}
