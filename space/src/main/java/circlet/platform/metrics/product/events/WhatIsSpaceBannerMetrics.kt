/*
 * Declares a counter metrics group, at version 1, for the What is Space banner. Hide and
 * WatchVideo carry no fields. ChangeSlide and ShowSlide each declare the same "slide" field built
 * from SlideType.
 */
package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object WhatIsSpaceBannerMetrics : MetricsEventGroup("what-is-space-banner", "Actions metrics about interactions with What is Space banner", Type.COUNTER, 1) {
    object Hide : MetricsEvent(WhatIsSpaceBannerMetrics, "hide-banner", "User hid the banner")
    object WatchVideo : MetricsEvent(WhatIsSpaceBannerMetrics, "watch-space-video", "User opened Space promo video modal")
    object ChangeSlide : MetricsEvent(WhatIsSpaceBannerMetrics, "change-banner-slide", "User manually changed slide") {
        /**
         * The lambda maps each SlideType constant to its value property, so the field holds that
         * string rather than the constant name.
         */
        val slide = enum<SlideType, String>(name = "slide", "Type of slide shown") { it.value }
    }

    object ShowSlide : MetricsEvent(WhatIsSpaceBannerMetrics, "slide-tools", "User sees slide #1") {
        /**
         * This uses the same field definition as ChangeSlide, so both events report slides with
         * the same set of strings.
         */
        val slide = enum<SlideType, String>(name = "slide", "Type of slide shown") { it.value }
    }
}
