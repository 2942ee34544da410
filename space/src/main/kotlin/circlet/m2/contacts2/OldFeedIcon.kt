package circlet.m2.contacts2

import circlet.client.api.PrivateFeedColor
import circlet.m2.ui.hex
import circlet.ui.CircletFontIconTypeface
import platform.client.ui.FontIcon

/**
 * The look a private feed had before feeds stored their own: its icon and its color (an RGB hex string).
 */
data class OldFeedIcon(val icon: FontIcon?, val color: String)

/**
 * The look of a feed that stores no icon or color: the feed icon, in a color picked by the feed's
 * name, so a feed keeps its color from one run to the next.
 */
fun oldIconByFeedName(name: String): OldFeedIcon {
    /**
     * Adding or reordering entries changes the color of existing feeds.
     */
    val colors = PrivateFeedColor.entries
    /**
     * floorMod keeps the index in range for a negative hash code, e.g. floorMod(-7, 5) is 3.
     */
    return OldFeedIcon(CircletFontIconTypeface.FEED, colors[Math.floorMod(name.hashCode(), colors.size)].hex)
}
