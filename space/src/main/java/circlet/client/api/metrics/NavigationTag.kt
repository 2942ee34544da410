/*
 * Attaches a NavigationTag's source string both to a Location, as the "nav_tag" parameter, and to
 * metrics events, as an enum column storing that source.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEvent
import runtime.routing.Location
import runtime.routing.locationParameters

fun Location.withNavigationTag(tag: NavigationTag): Location =
        this.plusParameters(locationParameters("nav_tag", tag.source))

fun MetricsEvent.navigationTag(): MetricsEvent.Column<NavigationTag, String> =
    registerEnumColumn(NavigationTag::class, "navigationTag", "Navigation Tag", true, false, { it.source }, null)
